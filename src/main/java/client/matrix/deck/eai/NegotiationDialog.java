/*
 * Builds a Swing dialog that announces a session invitation and shows the offered SDP text in a
 * read-only scrolling area above three buttons. The constructor stores the signaling agent and the
 * parameter text before building the layout, because the layout code copies that text into the
 * text area. Accept hides the dialog and passes the same text to the agent. Dismiss only hides it.
 * The static main shows an empty instance for testing.
 */
package client.matrix.deck.eai;

import hr.fer.tel.nims.dsa.client.SignalingAgent;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Shows offered SDP parameters and reports acceptance to the signaling agent; Dismiss hides the
 * dialog, Modify has no action.
 */
public class NegotiationDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	JPanel announcementPanel = new JPanel();
	JPanel sdpDisplayPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	Border border1;
	Border border2;
	JScrollPane jScrollPane1 = new JScrollPane();
	JTextArea jTextArea1 = new JTextArea();
	Border border3;
	Border border4;
	Border border5;
	JLabel jLabel1 = new JLabel();
	BorderLayout borderLayout2 = new BorderLayout();
	Border border6;
	Border border7;
	Border border8;
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JLabel announcementLabel = new JLabel();
	JPanel jPanel2 = new JPanel();
	Border border9;
	JPanel jPanel3 = new JPanel();
	FlowLayout flowLayout2 = new FlowLayout();
	JButton modifyButton = new JButton();
	JButton acceptButton = new JButton();
	JButton dismissButton = new JButton();
	BorderLayout borderLayout4 = new BorderLayout();
	JPanel jPanel4 = new JPanel();
	String sdpParameters = null;

	// Signaling Agent used for the generation of session signaling messages.
	// It is informed when the offered SDP parameters are accepted.
	private SignalingAgent signalingAgent;

	// Creates new form
	public NegotiationDialog(SignalingAgent signalingAgent, String title, boolean modal, String sdpParameters) {
		// The owner is a new Frame that is never shown. When modal is true, a caller of
		// setVisible(true) blocks until a button hides the dialog.
		super(new Frame(), title, modal);

		this.signalingAgent = signalingAgent;
		this.sdpParameters = sdpParameters;

		// Enable Events
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		// A failure while building the layout is printed rather than thrown, so the caller can
		// still get a partly built dialog.
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * This leaves the agent null, so Accept would fail here. The instance is only fit for the
	 * layout test in main.
	 */
	public NegotiationDialog() {
		this(null, "", false, null);
	}

	// Initialize the contents of the component.
	private void jbInit() throws Exception {
		// Insets are given as top, left, bottom, right, so border1 indents the announcement text
		// 20 pixels from the left and pads it 10 above and below.
		border1 = BorderFactory.createEmptyBorder(10, 20, 10, 0);
		border2 = BorderFactory.createEmptyBorder(10, 0, 0, 0);
		border3 = BorderFactory.createEtchedBorder(Color.white, new Color(148,
				145, 140));
		border4 = BorderFactory.createCompoundBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(148, 145, 140)),
				BorderFactory.createEmptyBorder(20, 0, 0, 0));
		border5 = BorderFactory.createCompoundBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(148, 145, 140)),
				BorderFactory.createEmptyBorder(10, 0, 0, 0));
		border6 = BorderFactory.createCompoundBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(148, 145, 140)),
				BorderFactory.createEmptyBorder(0, 5, 0, 5));
		border7 = BorderFactory.createEmptyBorder(10, 10, 10, 10);
		border8 = BorderFactory.createEtchedBorder(Color.white, new Color(148,
				145, 140));
		// The zero empty border inside this compound adds no space, so only the etched line
		// remains. The 2-pixel separator panels use it.
		border9 = BorderFactory.createCompoundBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(148, 145, 140)),
				BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// The title given to the constructor is kept; this one is only for an empty title.
		if (this.getTitle().length() == 0)
			this.setTitle("Session Invitation");
		buttonPanel.setLayout(borderLayout4);
		announcementPanel.setLayout(borderLayout1);
		announcementPanel.setBackground(Color.white);
		sdpDisplayPanel.setLayout(borderLayout2);
		// Users can't edit the text, so the agent receives exactly what was offered. A null
		// sdpParameters, as from the no-argument constructor, leaves the area empty.
		jTextArea1.setEditable(false);
		jTextArea1.setText(sdpParameters);
		// With both scrollbars always shown, long SDP lines scroll sideways instead of wrapping.
		jScrollPane1
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		jScrollPane1
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setBorder(border7);
		jScrollPane1.setMinimumSize(new Dimension(120, 185));
		jScrollPane1.setPreferredSize(new Dimension(120, 185));
		jLabel1.setFont(new Font("Dialog", Font.BOLD, 11));
		jLabel1.setBorder(border2);
		jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
		jLabel1.setText("Offered SDP parameters for the session:");
		jPanel1.setLayout(borderLayout3);
		announcementLabel.setBackground(Color.white);
		announcementLabel.setFont(new Font("Dialog", Font.BOLD, 11));
		announcementLabel.setBorder(border1);
		announcementLabel.setOpaque(true);
		announcementLabel.setText("A session invitation has been received.");
		// This 2x2 gray panel works as a separator: in BorderLayout's SOUTH slot it keeps its
		// 2-pixel height and is stretched to the full width under the announcement.
		jPanel2.setBackground(Color.gray);
		jPanel2.setForeground(Color.gray);
		jPanel2.setBorder(border9);
		jPanel2.setMinimumSize(new Dimension(2, 2));
		jPanel2.setPreferredSize(new Dimension(2, 2));
		jPanel1.setBackground(Color.white);
		jPanel3.setLayout(flowLayout2);
		modifyButton.setText("Modify");
		acceptButton.setText("Accept");
		acceptButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				acceptButton_actionPerformed(e);
			}
		});
		modifyButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				modifyButton_actionPerformed(e);
			}
		});
		dismissButton.setText("Dismiss");
		dismissButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dismissButton_actionPerformed(e);
			}
		});
		// This spreads the three buttons 50 pixels apart, with 10 pixels above and below them.
		flowLayout2.setHgap(50);
		flowLayout2.setVgap(10);
		jPanel4.setBackground(Color.gray);
		jPanel4.setBorder(border9);
		jPanel4.setMinimumSize(new Dimension(2, 2));
		jPanel4.setPreferredSize(new Dimension(2, 2));
		// Within buttonPanel, jPanel4 forms a separator line at the top and jPanel3 holds the
		// buttons below it.
		buttonPanel.add(jPanel3, BorderLayout.SOUTH);
		jPanel3.add(modifyButton, null);
		jPanel3.add(acceptButton, null);
		jPanel3.add(dismissButton, null);
		buttonPanel.add(jPanel4, BorderLayout.NORTH);
		// The content pane uses a BorderLayout, so the announcement sits at the top, the SDP area
		// fills the middle and the buttons sit at the bottom.
		this.getContentPane().add(announcementPanel, BorderLayout.NORTH);
		announcementPanel.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(announcementLabel, BorderLayout.CENTER);
		jPanel1.add(jPanel2, BorderLayout.SOUTH);
		this.getContentPane().add(sdpDisplayPanel, BorderLayout.CENTER);
		sdpDisplayPanel.add(jLabel1, BorderLayout.NORTH);
		sdpDisplayPanel.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTextArea1, null);
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// A later pack(), as in main, replaces this 500x500 size with the preferred size.
		this.setSize(500, 500);
	}

	// Testing.
	public static void main(String args[]) {
		try {
			// Set System L&F
			UIManager.setLookAndFeel(UIManager
					.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		NegotiationDialog dialog = new NegotiationDialog();
		dialog.pack();
		// Center the dialog
		Dimension scrnSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dlgSize = dialog.getSize();
		if (dlgSize.height > scrnSize.height)
			dlgSize.height = scrnSize.height;
		if (dlgSize.width > scrnSize.width)
			dlgSize.width = scrnSize.width;
		// The size is first clamped to the screen, so the origin is never negative. For example, a
		// 1920x1080 screen and a 500x400 dialog give (710, 340).
		dialog.setLocation((scrnSize.width - dlgSize.width) / 2,
				(scrnSize.height - dlgSize.height) / 2);
		dialog.setVisible(true);
	}

	/**
	 * The dialog is hidden first, which releases a modal caller. The agent then receives the
	 * unchanged string that was shown.
	 */
	private void acceptButton_actionPerformed(ActionEvent e) {
		// Hide the dialog
		this.setVisible(false);
		// Inform the signaling agent of this event
		signalingAgent.acceptParameterOffer(sdpParameters);
	}

	private void modifyButton_actionPerformed(ActionEvent e) {

	}

	/**
	 * The agent is not told, and the dialog is not disposed, so it can be shown again.
	 */
	private void dismissButton_actionPerformed(ActionEvent e) {
		this.setVisible(false);
	}

}
