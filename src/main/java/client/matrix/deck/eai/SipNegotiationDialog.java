/*
 * Builds a Swing dialog that lists offered SDP parameters. The constructor stores the parameters
 * and picks an owner, then jbInit creates the borders and lays out a white header with an
 * announcement above a thin gray rule, a read-only scrolling text area with the parameters, and a
 * button row under another rule. None of the buttons passes a choice back to the caller. main
 * shows an empty, ownerless instance centred on the screen.
 */
package client.matrix.deck.eai;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
 * Modal dialog that shows offered SDP parameters with Modify, Accept and Dismiss buttons; Accept
 * and Dismiss hide the dialog, Modify has no effect.
 */
public class SipNegotiationDialog extends JDialog {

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

  /**
   * Text shown in the area; null leaves it empty.
   */
  String sdpParameters = null;

  /**
   * Only used to choose the dialog owner.
   */
  ServiceHandling serviceHandling;

  public SipNegotiationDialog(
      ServiceHandling serviceHandling, String title, boolean modal, String sdpParameters) {
    // The owner is the client frame, or none when no ServiceHandling is given; getFrame stays null
    // until ServiceHandling.run has built the frame.
    super(serviceHandling == null ? null : serviceHandling.getFrame(), title, modal);
    this.sdpParameters = sdpParameters;
    this.serviceHandling = serviceHandling;
    // Window events are enabled so that they reach processWindowEvent.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      // A failure in jbInit is only printed, leaving the dialog partly built.
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public SipNegotiationDialog() {
    // Used by main: no owner, an empty title that jbInit replaces, not modal, and no text.
    this(null, "", false, null);
  }

  private void jbInit() throws Exception {
    // Empty borders add padding in pixels as top, left, bottom, right; e.g. (10, 20, 10, 0)
    // indents the announcement label by 20.
    border1 = BorderFactory.createEmptyBorder(10, 20, 10, 0);
    border2 = BorderFactory.createEmptyBorder(10, 0, 0, 0);
    // Etched borders here use a white highlight and the same grey shadow.
    border3 = BorderFactory.createEtchedBorder(Color.white,
                                               new Color(148, 145, 140));
    border4 = BorderFactory.createCompoundBorder(BorderFactory.
                                                 createEtchedBorder(Color.white,
        new Color(148, 145, 140)), BorderFactory.createEmptyBorder(20, 0, 0, 0));
    border5 = BorderFactory.createCompoundBorder(BorderFactory.
                                                 createEtchedBorder(Color.white,
        new Color(148, 145, 140)), BorderFactory.createEmptyBorder(10, 0, 0, 0));
    border6 = BorderFactory.createCompoundBorder(BorderFactory.
                                                 createEtchedBorder(Color.white,
        new Color(148, 145, 140)), BorderFactory.createEmptyBorder(0, 5, 0, 5));
    border7 = BorderFactory.createEmptyBorder(10, 10, 10, 10);
    border8 = BorderFactory.createEtchedBorder(Color.white,
                                               new Color(148, 145, 140));
    border9 = BorderFactory.createCompoundBorder(BorderFactory.
                                                 createEtchedBorder(Color.white,
        new Color(148, 145, 140)), BorderFactory.createEmptyBorder(0, 0, 0, 0));
    // The title given to the constructor is kept; this one is only for an empty title.
    if (this.getTitle().length() == 0)
      this.setTitle("Session Invitation");
    buttonPanel.setLayout(borderLayout4);
    announcementPanel.setLayout(borderLayout1);
    announcementPanel.setBackground(Color.white);
    sdpDisplayPanel.setLayout(borderLayout2);
    jTextArea1.setEditable(false);
    jTextArea1.setText(this.sdpParameters);
    // Both scroll bars always show, and the text area keeps its default of no line wrap, so long
    // SDP lines scroll sideways.
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.
                                              HORIZONTAL_SCROLLBAR_ALWAYS);
    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.
                                            VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane1.getViewport().setBackground(Color.white);
    jScrollPane1.setBorder(border7);
    // Minimum and preferred size of 120x185 keep the text area visible when pack sizes the dialog.
    jScrollPane1.setMinimumSize(new Dimension(120, 185));
    jScrollPane1.setPreferredSize(new Dimension(120, 185));
    // Style 1 is Font.BOLD, also used for the announcement label.
    jLabel1.setFont(new java.awt.Font("Dialog", 1, 11));
    jLabel1.setBorder(border2);
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel1.setText("Offered SDP parameters for the session:");
    jPanel1.setLayout(borderLayout3);
    announcementLabel.setBackground(Color.white);
    announcementLabel.setFont(new java.awt.Font("Dialog", 1, 11));
    announcementLabel.setBorder(border1);
    announcementLabel.setOpaque(true);
    announcementLabel.setText("A session invitation has been received.");
    // jPanel2 and jPanel4, each 2 px high and gray, serve as separator lines under the header and
    // above the buttons.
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
    // Leaves 50 px between the buttons and 10 px above and below them.
    flowLayout2.setHgap(50);
    flowLayout2.setVgap(10);
    jPanel4.setBackground(Color.gray);
    jPanel4.setBorder(border9);
    jPanel4.setMinimumSize(new Dimension(2, 2));
    jPanel4.setPreferredSize(new Dimension(2, 2));
    // The button row sits in the south of buttonPanel, under the jPanel4 rule in its north.
    buttonPanel.add(jPanel3, BorderLayout.SOUTH);
    jPanel3.add(modifyButton, null);
    jPanel3.add(acceptButton, null);
    jPanel3.add(dismissButton, null);
    buttonPanel.add(jPanel4, BorderLayout.NORTH);
    // The content pane's default BorderLayout takes the header north, the parameters centre and
    // the buttons south.
    this.getContentPane().add(announcementPanel, BorderLayout.NORTH);
    announcementPanel.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(announcementLabel, BorderLayout.CENTER);
    jPanel1.add(jPanel2, BorderLayout.SOUTH);
    this.getContentPane().add(sdpDisplayPanel, BorderLayout.CENTER);
    sdpDisplayPanel.add(jLabel1, BorderLayout.NORTH);
    sdpDisplayPanel.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jTextArea1, null);
    this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    // Sets 500x500; main calls pack afterwards, which replaces this with the preferred size.
    this.setSize(500, 500);
  }

  public static void main(String[] args) {
    try {
      // Failing to set the system look and feel is only printed, and the default one stays.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    SipNegotiationDialog dialog = new SipNegotiationDialog();
    dialog.pack();
    Dimension screen_size = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension dialog_size = dialog.getSize();
    // The size is clamped to the screen before centring, so an oversized dialog is placed at (0,
    // 0).
    if (dialog_size.height > screen_size.height) {
      dialog_size.height = screen_size.height;
    }

    if (dialog_size.width > screen_size.width) {
      dialog_size.width = screen_size.width;
    }
    dialog.setLocation(
        (screen_size.width - dialog_size.width) / 2,
        (screen_size.height - dialog_size.height) / 2);
    dialog.setVisible(true);

  }

  /**
   * Only hides the dialog; for a modal dialog this also makes the caller's setVisible(true)
   * return.
   */
  private void acceptButton_actionPerformed(ActionEvent e) {
	  setVisible(false);
  }

  private void modifyButton_actionPerformed(ActionEvent e) {
  }

  private void dismissButton_actionPerformed(ActionEvent e) {
    // Same effect as Accept, so a caller can't tell the two buttons apart.
    setVisible(false);
  }

}
