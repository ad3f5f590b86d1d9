/*
 * Builds a Swing window whose File, DeepMatrix and Help menus drive a ServiceHandling object. Each
 * of the four DeepMatrix items asks for a SIP URI through getServiceSipUri, then calls
 * accessService with its own service constant. The sessionRequested flag decides whether that URI
 * is passed on (first request) or replaced by null (later requests). Terminate Session calls
 * terminateSession and clears the flag, so the next request sends a URI again. Exit and closing
 * the window both end the JVM.
 */
package client.matrix.guiClient;

import client.matrix.deck.eai.ServiceHandling;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ClientFrame extends JFrame {

    private static final long serialVersionUID = 1L;
    JPanel contentPane;
    JMenuBar jMenuBar1 = new JMenuBar();
    JMenu jMenuFile = new JMenu();
    JMenuItem jMenuFileExit = new JMenuItem();
    JMenuItem jMenuFileTerminateSession = new JMenuItem();
    BorderLayout borderLayout1 = new BorderLayout();

    private ServiceHandling serviceHandling = null;
    /**
     * Set by the first request, cleared by Terminate Session. Later requests pass null as the URI
     * to accessService, so a URI entered then is discarded.
     */
    private boolean sessionRequested = false;
    
    JMenu jMenuMatrix = new JMenu();
    JMenuItem jMenuRequestMatrixWithTexturesHQ = new JMenuItem();
    JMenuItem jMenuRequestMatrixWithTexturesLQ = new JMenuItem();
    JMenuItem jMenuRequestMatrixWithoutTexturesHQ = new JMenuItem();
    JMenuItem jMenuRequestMatrixWithoutTexturesLQ = new JMenuItem();
    JMenuItem jMenuHelpAbout = new JMenuItem();
    JMenu jMenuHelp = new JMenu();
    
    /**
     * Stores the handler before jbInit runs, because every menu listener wired there calls into
     * it. Any exception from jbInit is only printed, so the frame can come up partly built.
     */
    public ClientFrame(ServiceHandling serviceHandling) {

        this.serviceHandling = serviceHandling;

        // Needed so that processWindowEvent below receives WINDOW_CLOSING even though no
        // WindowListener is registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The handler wired to an item decides which service constant is sent, not the item's field
     * name. For example, the item labelled "Matrix audio and video LQ" sends
     * MatrixWithoutTexturesLQ, and "Matrix world only" sends MatrixWorldOnly.
     */
    private void jbInit() throws Exception  {
        contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout(borderLayout1);
        this.setSize(new Dimension(400, 300));
        this.setTitle("DeepMatrix SIP negotiation module");
        jMenuFile.setText("File");
        jMenuFileExit.setText("Exit");
        jMenuHelp.setText("Help");
        jMenuFileExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuFileExit_actionPerformed(e);
            }
        });
        jMenuFileTerminateSession.setText("Terminate Session");
        jMenuFileTerminateSession.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuFileTerminateSession_actionPerformed(e);
            }
        });
        jMenuRequestMatrixWithTexturesHQ.setText("Matrix audio and video HQ");
        jMenuRequestMatrixWithTexturesHQ.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuRequestMatrixWithTexturesHQ_actionPerformed(e);
            }
        });
        jMenuRequestMatrixWithTexturesLQ.setText("Matrix audio only");
        jMenuRequestMatrixWithTexturesLQ.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuRequestMatrixWithTexturesLQ_actionPerformed(e);
            }
        });
        jMenuMatrix.setText("DeepMatrix");
        jMenuHelpAbout.setText("About");
        jMenuHelpAbout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuHelpAbout_actionPerformed(e);
            }
        });
        jMenuRequestMatrixWithoutTexturesHQ.setText("Matrix world only");
        jMenuRequestMatrixWithoutTexturesHQ.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuRequestMatrixWithoutTexturesHQ_actionPerformed(e);
            }
        });
        jMenuRequestMatrixWithoutTexturesLQ.setText("Matrix audio and video LQ");
        jMenuRequestMatrixWithoutTexturesLQ.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuRequestMatrixWithoutTexturesLQ_actionPerformed(e);
            }
        });
        jMenuFile.add(jMenuFileExit);
        jMenuFile.add(jMenuFileTerminateSession);
        jMenuBar1.add(jMenuFile);
        jMenuBar1.add(jMenuMatrix);
        jMenuBar1.add(jMenuHelp);
        this.setJMenuBar(jMenuBar1);
        
        jMenuMatrix.add(jMenuRequestMatrixWithoutTexturesHQ);
        jMenuMatrix.add(jMenuRequestMatrixWithoutTexturesLQ);
        jMenuMatrix.add(jMenuRequestMatrixWithTexturesHQ);
        jMenuMatrix.add(jMenuRequestMatrixWithTexturesLQ);
        
        jMenuHelp.add(jMenuHelpAbout);
        // The frame is shown at the end of construction, so callers get a visible window straight
        // from the constructor.
        this.setVisible(true);
    }

    private String getServiceSipUri() {
    	String serviceSipUri = null;
    	
    	//loop until we have a successful URI or the user cancelled the action
    	while(true) {
    		serviceSipUri = (String) JOptionPane.showInputDialog(
    				ClientFrame.this,
    				"Enter SIP URI of the service!", "Service SIP URI",
    				JOptionPane.QUESTION_MESSAGE, null, null, "sip:gallery.qmop@192.168.1.50:4040");

			// user pressed cancel button so the Method is done
			if (serviceSipUri == null) {
				return null;
			}

			// Input shorter than four characters, such as "sip", makes substring throw
			// IndexOutOfBoundsException. It is caught below and given the same error as a wrong
			// scheme.
			try {
				// check that the URI is long enough and its prefix is "sip:"
				if (serviceSipUri.substring(0, 4).equalsIgnoreCase("sip:") == false) {
					JOptionPane
							.showMessageDialog(
									ClientFrame.this,
									"URI scheme must be \"sip\" !",
									"Invalid SIP URI",
									JOptionPane.ERROR_MESSAGE);
				} else {
					// we have a SIP prefix
					return serviceSipUri;
				}
			} catch (IndexOutOfBoundsException iobe) {
				JOptionPane.showMessageDialog(ClientFrame.this,
						"URI scheme must be \"sip\" !", "Invalid SIP URI",
						JOptionPane.ERROR_MESSAGE);
			}
    	}

    }
    /**
     * Ends the whole JVM without calling terminateSession, so an open session is not ended here.
     */
    public void jMenuFileExit_actionPerformed(ActionEvent e) {
        System.exit(0);
    }

    /**
     * Clearing the flag after terminating means the next request passes a fresh URI instead of
     * null.
     */
    public void jMenuFileTerminateSession_actionPerformed(ActionEvent e) {
        serviceHandling.terminateSession();
        sessionRequested = false;
    }

    /**
     * Centres the dialog over the frame. For a 400-wide frame at x=100 and a 200-wide dialog, x =
     * (400-200)/2 + 100 = 200. Because the dialog is modal, setVisible blocks until it is closed.
     */
    public void jMenuHelpAbout_actionPerformed(ActionEvent e) {
        ClientFrame_AboutBox dlg = new ClientFrame_AboutBox(this);
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = this.getSize();
        Point loc = this.getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
        dlg.setModal(true);
        dlg.setVisible(true);
    }

    /**
     * The superclass runs first so default close handling still happens; closing then exits like
     * the Exit item.
     */
    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        if(e.getID() == WindowEvent.WINDOW_CLOSING) {
            jMenuFileExit_actionPerformed(null);
        }
    }

	/**
	 * The URI is asked for even when a session was already requested, although in that case it is
	 * not used.
	 */
	void jMenuRequestMatrixWithTexturesHQ_actionPerformed(ActionEvent e) {
		// "UMTS_PCHQ_gallery.txt"
		String serviceSipUri = getServiceSipUri();
		if(serviceSipUri == null){
			return;
		}
		
		// Re-enables the menu, which outside code may have disabled through setEnabledjMenuMatrix.
		jMenuMatrix.setEnabled(true);
		
		// Only the first request after start or after Terminate Session carries the URI.
		if (sessionRequested==false){
			serviceHandling.accessService(ServiceHandling.MatrixAudioVideo, serviceSipUri);
		}		
		else {
			serviceHandling.accessService(ServiceHandling.MatrixAudioVideo, null);
		}
		// The flag is set whatever accessService does, so a failed first request still makes later
		// ones pass null.
		sessionRequested = true;
	}

	/**
	 * Same flow as the handler above, sending MatrixAudioOnly.
	 */
	void jMenuRequestMatrixWithTexturesLQ_actionPerformed(ActionEvent e) {
		// "GPRS_PCHQ_gallery.txt"
		String serviceSipUri = getServiceSipUri();
		if(serviceSipUri == null){
			return;
		}

		jMenuMatrix.setEnabled(true);
		
		if (sessionRequested==false){
			serviceHandling.accessService(ServiceHandling.MatrixAudioOnly, serviceSipUri);
		}		
		else {
			serviceHandling.accessService(ServiceHandling.MatrixAudioOnly, null);
		}
		sessionRequested = true;
	}

  /**
   * Same flow, sending MatrixWorldOnly.
   */
  void jMenuRequestMatrixWithoutTexturesHQ_actionPerformed(ActionEvent e) {
	// "GPRS_IPAQ_gallery.txt"  
	  
	  String serviceSipUri = getServiceSipUri();
	  if(serviceSipUri == null){
		  return;
	  }

	  jMenuMatrix.setEnabled(true);
	  
	  if (sessionRequested==false){
		  serviceHandling.accessService(ServiceHandling.MatrixWorldOnly, serviceSipUri);
	  }		
	  else {
		  serviceHandling.accessService(ServiceHandling.MatrixWorldOnly,null);
	  }
	  sessionRequested = true;

  	}

  	/**
  	 * Same flow, sending MatrixWithoutTexturesLQ.
  	 */
  	void jMenuRequestMatrixWithoutTexturesLQ_actionPerformed(ActionEvent e) {
  		// "UMTSLow_PCHQ_gallery.txt"  
  		String serviceSipUri = getServiceSipUri();
  		if(serviceSipUri == null){
  			return;
  		}

  		jMenuMatrix.setEnabled(true);
  		
  		if (sessionRequested==false){
  			serviceHandling.accessService(ServiceHandling.MatrixWithoutTexturesLQ, serviceSipUri);
  		}
		else {
			serviceHandling.accessService(ServiceHandling.MatrixWithoutTexturesLQ,null);
		}
  		sessionRequested = true;
  	}



	/**
	 * Lets other code, such as the service handler, enable or disable the DeepMatrix menu; each
	 * request handler re-enables it.
	 */
	public void setEnabledjMenuMatrix(boolean enable){
	  jMenuMatrix.setEnabled(enable);
  }
}
