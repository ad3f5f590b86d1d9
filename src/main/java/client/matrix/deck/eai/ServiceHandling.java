/*
 * Drives the client side of service access from start-up to session end. main links a
 * SignalingEventListenerImpl, a SignalingAgent and this thread to each other, reads the server
 * response file name from a properties file, and starts this thread and an ScscfList. run builds
 * the ClientFrame, which later calls pass as parent to their dialogs and use to re-enable the
 * menu. accessService checks and reads a profile file, gives its name to the listener and either
 * opens a session or changes the client profile through the agent. httpResponseReceived answers a
 * server reply by closing sockets and launching an external program on a page taken from the
 * server file.
 */
package client.matrix.deck.eai;

import client.matrix.guiClient.ClientFrame;

import hr.fer.tel.nims.dsa.client.SignalingAgent;
import hr.fer.tel.nims.dsa.client.SignalingAgentException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.JOptionPane;

/**
 * <p>Description: All operations connected to service access are carried out here</p>
 */

public class ServiceHandling extends Thread {

  private boolean errorFlag = false;
  protected ClientFrame frame;
  private SignalingAgent signalingAgent = null;
  /**
   * Read and written only through the accessors below; nothing else in this class changes it.
   */
  private boolean finalProfileReceived = false;
  private SignalingEventListenerImpl signalingEventListenerImpl;
  //state information for the connection to the server:
  private Socket socket = null;
  /**
   * Last process started by exec; the next exec destroys it before starting another, so at most
   * one is held here.
   */
  private Process pr;
  private OutputStream socketOutput = null;
  private InputStream socketInput = null;

  /**
   * Key under which main looks up the server file name in IPAddressConfiguration.txt.
   */
  public static final String receiveFile = "ReceiveFile";

  private String serverFile; // the server response file read from the configuration file
// possible configuration choices from which one is picked to be set as "service to access"
// before the session is established
  public static final String MatrixAudioVideo =
	  "UMTS_PCHQ_gallery.txt";
  public static final String MatrixAudioOnly =
	  "GPRS_PCHQ_gallery.txt";
  public static final String MatrixWorldOnly =
	  "GPRS_IPAQ_gallery.txt";
  public static final String MatrixWithoutTexturesLQ =
	  "UMTSLow_PCHQ_gallery.txt";

  /**
   * Only stores the two collaborators; the listener still needs setSignalingAgent and
   * setServiceHandling, which main calls right after construction.
   */
  public ServiceHandling(
   SignalingAgent signalingAgent, SignalingEventListenerImpl signalingEventListenerImpl) {
	  this.signalingEventListenerImpl = signalingEventListenerImpl;
      this.signalingAgent = signalingAgent;
  }

  /**
   * Joins the listener, the signaling agent and this object, takes the server file from
   * IPAddressConfiguration.txt in the working directory and starts the frame and the S-CSCF
   * listener.
   */
  public static void main(String[] args) throws IOException {
    SignalingEventListenerImpl listener = new SignalingEventListenerImpl();
    SignalingAgent agent = new SignalingAgent(listener);
    ServiceHandling serviceHandling = new ServiceHandling(agent, listener);
    // Both setters must run before any event reaches the listener, because its handlers use the
    // agent and this object.
    listener.setSignalingAgent(agent);
    listener.setServiceHandling(serviceHandling);
    Properties configuration = new Properties();
    // A missing configuration file ends main with FileNotFoundException before either thread is
    // started.
    try (FileInputStream in = new FileInputStream("IPAddressConfiguration.txt")) {
      configuration.load(in);
    }
    // getProperty gives null when the key is absent, so serverFile then stays null.
    serviceHandling.setServerFile(configuration.getProperty(receiveFile));
    // start runs run() on a new thread, so the frame is built concurrently with the ScscfList
    // started next.
    serviceHandling.start();
    new ScscfList(serviceHandling).start();
  }

  public void run() {
	  System.out.println("Point 5");

	  // frame is null until this line has run, yet accessService and httpResponseReceived pass it
	  // to dialogs and call setEnabledjMenuMatrix on it.
	  frame = new ClientFrame(this);

	  System.out.println("Point 6");
  }

  /**
   * synchronized, so two calls on the same object run one after the other instead of interleaving.
   */
  public synchronized void accessService(String profileFileName, String serviceSipUri) {
    FileInputStream terminalCapAndUserPref = null;
    try {
	  System.out.println("The profile (request) to be sent: " +
						 profileFileName);
      // Opening the stream here only checks that the file exists, so it is closed at once; the
      // profile text itself is read again below through SdpFileReader.
      terminalCapAndUserPref =
        new FileInputStream(profileFileName);
      closeFile(terminalCapAndUserPref);
      // handleSessionEstablishedEvent later uses this name as the request file for
      // ServiceRequestInitiator.
      signalingEventListenerImpl.setProfileFileName(profileFileName);
    }
    catch (FileNotFoundException fnfe) {
      JOptionPane.showMessageDialog(frame,
          "Could not find the request file!",
          "File Not Found", JOptionPane.ERROR_MESSAGE);
      // The menu is re-enabled so the user can pick another request after the failure.
      frame.setEnabledjMenuMatrix(true);
      return;
    }

    String profileString = null;
    File profileFile = null;
    try {
      profileFile = new File(profileFileName);
    }
    catch (NullPointerException npe) {
      npe.printStackTrace();
      System.out.println("Pathname argument is null!");
      return;
  }

  try {

    profileString = new SdpFileReader(profileFile).
        getFileText();
  }
  catch (FileNotFoundException fnfe) {
    fnfe.printStackTrace();
    System.out.println("The specified file doesn't exist!");
    return;
  }
  catch (IOException ioe) {
    ioe.printStackTrace();
    return;
  }

  try {

    // The same user name is set on every call, before the agent is used.
    signalingAgent.setUserName("demouser");
    try {
		// A non-null URI starts a new session with the profile text as its description; null only
		// changes the client profile of the current session, e.g. accessService(f, null) ends in
		// changeInClientProfile.
		if(serviceSipUri != null) {
			signalingAgent.setServiceSIPURI(serviceSipUri);
			signalingAgent.establishSession(profileString);
		} else {
			signalingAgent.changeInClientProfile(profileString);
		}
    }
    catch (NullPointerException npe) {
      npe.printStackTrace();
    }
    catch (ClassCastException cce) {
      cce.printStackTrace();
    }
    catch (SignalingAgentException sae) {
      sae.printStackTrace();
      JOptionPane.showMessageDialog(frame,
          "The signaling agent reported an error!\n" + sae.getMessage(),
          "Signaling Error", JOptionPane.ERROR_MESSAGE);
    }

  }
  catch (SecurityException se) {
    se.printStackTrace();
    JOptionPane.showMessageDialog(frame,
        "Insufficient clearance for opening the socket!",
        "Security Exception",
        JOptionPane.ERROR_MESSAGE);
  closeFile(terminalCapAndUserPref);
    frame.setEnabledjMenuMatrix(true);
    return;
  }

}


  public void closeFile(FileInputStream fis) {
    if (fis != null) {
      try {
        fis.close();
      }
      catch (IOException ioe) {
        ioe.printStackTrace();
      }
    }
  }

  public ClientFrame getFrame() {
	  return frame;
  }

  public boolean isFinalProfileReceived() {
    return finalProfileReceived;
  }

  public void setFinalProfileReceived(boolean finalProfileReceived) {
    this.finalProfileReceived = finalProfileReceived;
  }

  protected void httpResponseReceived(String response) {
    // The menu is re-enabled first, on both the success and the error path.
    frame.setEnabledjMenuMatrix(true);
    // Only the exact replies wrl, wml and html count as success; compareTo gives 0 only for equal
    // strings, so "HTML" or " html" go to the error dialog.
    if (response.compareTo("wrl") == 0 || response.compareTo("wml") == 0 ||
        response.compareTo("html") == 0) {
      try {
        closeSocket();
        System.out.println("Sad bih trebao pokrenuti IE.");
        // The server file is read again on every reply, so a changed file takes effect on the next
        // reply.
        FileReader fr = new FileReader(serverFile);

        BufferedReader bf = new BufferedReader(fr);
        String tag;
        // Skips lines until one equals "<HTML>" exactly; the line right after it is taken as the
        // argument for the browser. A file without such a line is an IOException.
        do {
          tag = bf.readLine();
        }
        while (tag != null && !tag.equals("<HTML>"));
        String page = bf.readLine();
        bf.close();
        // Also reached when <HTML> is the file's last line, since the next readLine then returns
        // null.
        if (page == null) {
          throw new IOException("No page after an <HTML> line in " + serverFile);
        }
        String errorMessage;
        // A non-null result is the error text the launched program wrote; null lets the method end
        // without a dialog.
        if ( (  (errorMessage =exec(new String[] {
          "C:\\PROGRA~1\\INTERN~1\\IEXPLORE", page})) != null)) {
          JOptionPane.showMessageDialog(
              frame,
              "The following error occured while executing the command:\n" +
              errorMessage,
              "Execution Error",
              JOptionPane.ERROR_MESSAGE);
        }
      }

      catch (IOException ioe) {
        ioe.printStackTrace();
        JOptionPane.showMessageDialog(frame,
            "Unable to execute command!\nDoes the file exist?",
            "I/O Exception", JOptionPane.ERROR_MESSAGE);
        return;

      }
      catch (SecurityException se) {
        se.printStackTrace();
        JOptionPane.showMessageDialog(frame,
            "Insufficient clearance for starting IE!",
            "Security Exception", JOptionPane.ERROR_MESSAGE);
        return;
      }
    }
    else {
      JOptionPane.showMessageDialog(frame,
          "The server has indicated an error!\n" + response,
          "Error Sent from Server", JOptionPane.ERROR_MESSAGE);
        closeSocket();
    }

  }

  /**
   * Trims, then splits on runs of whitespace, so " a  b c " becomes [a, b, c]; an argument
   * containing spaces can't be passed this way.
   */
  private String exec(String command) throws IOException, SecurityException {
    return exec(command.trim().split("\\s+"));
  }

  private String exec(String[] cmdarray) throws IOException, SecurityException {
    // Starts empty so the loop below can append to it.
    String error = new String();
    String line = null;
    System.out.println("Executing comand: " + Arrays.toString(cmdarray));
    if (pr != null) {
      pr.destroy();
    }
    pr = Runtime.getRuntime().exec(cmdarray);
    InputStream in = pr.getErrorStream();
    BufferedReader buf = new BufferedReader(new InputStreamReader(in));
    // ready() is checked once, right after the start; if the program has written nothing to its
    // error stream yet, line stays null and the method returns null without waiting.
    if (buf.ready()) {
      line = buf.readLine();
    }

    if (line != null) { // checking for the first error in the stream
      // Once something was ready, reading goes on to the end of the error stream, blocking until
      // the process closes it; lines are joined with no separator, so "x" then "y" gives "xy".
      while (line != null) {
        error = error + line;
        line = buf.readLine();
      }
      try {
        buf.close();
        in.close();
      }
      catch (IOException ioe) {
        ioe.printStackTrace();
      }
      return error;
    }
    // there has been no errrors in execution
    else {
      return null;
    }

  }

  /**
   * The signaling agent ends the session (BYE) and the sockets are freed.
   */
  public void terminateSession() {
    try {
      signalingAgent.terminateSession();
    }
    catch (SignalingAgentException sae) {
      sae.printStackTrace();
    }
    // Runs even when the agent reports an error, because that exception is only printed.
    closeSocket();
  }

  //// when a session is terminated, the sockets need to be freed (closed)
  // preferably in all the thread involved

  protected void closeSocket() {


    // Each close sits in its own try, so a failure on one does not skip the others.
    try {
      if (socket != null) {
        socket.close();
        // Only the socket reference is cleared; the stream fields keep theirs and are passed to
        // close again on a later call.
        socket = null;
      }

    }
    catch (IOException ioe) {
      ioe.printStackTrace();
    }
    try{
      if (socketInput != null) {
        socketInput.close();
      }

    }
    catch (IOException ioe) {
      ioe.printStackTrace();
    }
    try{
      if (socketOutput != null) {
        socketOutput.close();
      }

    }
    catch (IOException ioe) {
      ioe.printStackTrace();
    }
  }

  public String getServerFile() {
    return serverFile;
  }

  /**
   * Called from main; httpResponseReceived reads the file named here.
   */
  public void setServerFile(String serverFile) {
    this.serverFile = serverFile;
  }
}
