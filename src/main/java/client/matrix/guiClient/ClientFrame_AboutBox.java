/*
 * Builds a modal About dialog: two labels stacked in a one-column grid with a 10-pixel margin fill
 * the center, and an OK button sits in a flow row below it. The constructor builds the layout
 * through jbInit, and the button's listener disposes the dialog.
 */
package client.matrix.guiClient;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal About dialog of the main window, closed by its OK button.
 */
public class ClientFrame_AboutBox extends JDialog {

    private static final long serialVersionUID = 1L;
    JPanel panel1 = new JPanel();
    JPanel insetsPanel1 = new JPanel();
    JPanel insetsPanel2 = new JPanel();
    JButton button1 = new JButton();
    JLabel label1 = new JLabel();
    JLabel label2 = new JLabel();
    BorderLayout borderLayout1 = new BorderLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    GridLayout gridLayout1 = new GridLayout();

    public ClientFrame_AboutBox(Frame parent) {
        // Passing true makes the dialog modal, so showing it blocks input to the parent frame
        // until it is disposed.
        super(parent, true);
        try {
            jbInit();
        }
        catch(Exception e) {
            // A failure in jbInit is only printed; the dialog is still constructed, holding
            // whatever components were added before the failure.
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception  {
        this.setTitle("About");
        panel1.setLayout(borderLayout1);
        insetsPanel1.setLayout(flowLayout1);
        insetsPanel2.setLayout(gridLayout1);
        insetsPanel2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Two rows of one column put label1 above label2, in the order they are added below.
        gridLayout1.setRows(2);
        gridLayout1.setColumns(1);
        label1.setText("SIP negotiation module");
        label2.setText("Negotiates the gallery version with a SIP service.");
        button1.setText("OK");
        button1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                button1_actionPerformed(e);
            }
        });
        insetsPanel2.add(label1, null);
        insetsPanel2.add(label2, null);
        insetsPanel1.add(button1, null);
        panel1.add(insetsPanel2, BorderLayout.CENTER);
        panel1.add(insetsPanel1, BorderLayout.SOUTH);
        this.getContentPane().add(panel1, null);
        this.setResizable(false);
        // Pack runs after every component is added, so the dialog is sized to fit them; since it
        // is not resizable, this size stays fixed.
        pack();
    }

    void button1_actionPerformed(ActionEvent e) {
        // Disposing releases the window and ends the modal wait of the code that showed it.
        dispose();
    }
}
