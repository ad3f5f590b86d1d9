/*
 * Opens a TCP connection to the server named in a request file and can hand the request to a
 * Transceiver. run parses the file with HttpRequestParser for address and port, opens the socket
 * and its two streams, runs the Transceiver on the calling thread, then closes the socket and the
 * file. Checked failures are printed and end run without reaching the caller. The ServiceHandling
 * is only used to close the file and is passed on to the Transceiver.
 */
package client.matrix.deck.eai;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Reads the server address and port from the request file, opens a socket to that server and, when
 * sendRequest is true, sends the request through a Transceiver.
 */
public class ServiceRequestInitiator {

  private ServiceHandling serviceHandling;
  private String requestFile;
  private Transceiver requestSender;
  private Socket socket;
  private InputStream socketInput;
  private OutputStream socketOutput;
  /**
   * When false, run still opens and closes the socket but sends nothing.
   */
  private boolean sendRequest;

  public ServiceRequestInitiator(ServiceHandling serviceHandling,
                                 String requestFile, boolean sendRequest) {
    this.serviceHandling = serviceHandling;
    this.requestFile = requestFile;
      this.sendRequest = sendRequest;
  }

   /**
    * callId is only passed on to the Transceiver.
    */
   public void run(String callId) {
    FileInputStream httpRequest = null;
    /*Check the server address and port...*/
    String serverAddress = null;
    String serverPort = null;
    try {
      System.out.println("\nThe request to be sent to the server: \n" +
                                           requestFile);
      httpRequest = new FileInputStream(requestFile);
      HttpRequestParser requestParser =
          new HttpRequestParser(httpRequest);
      serverAddress = requestParser.getServerAddress();
      serverPort = requestParser.getServerPort();
      // Either value missing ends run after closing the file, before any socket is opened.
      if (serverAddress == null || serverPort == null) {
        System.out.println(
            "Couldn't find the server's address in the properties file!");
        serviceHandling.closeFile(httpRequest);
        return;
      }
    }
    catch (FileNotFoundException fnfe) {
        // The stream was never opened, so there is nothing to close.
        System.out.println("Couldn't find the request file!");
      return;
    }
    catch (IOException ioe) {
      System.out.println("Error reading the request file!");
      serviceHandling.closeFile(httpRequest);
      return;
    }

    System.out.println(
        "Sending service request to the NVR content server....");

    //Open socket
    try {
      // The port text is parsed as a decimal int, e.g. "8080" gives 8080; text that is not a
      // number throws NumberFormatException, which none of the catches below handles.
      socket = new Socket(InetAddress.getByName(serverAddress),
                          (new Integer(serverPort)).intValue());
      socket.setKeepAlive(true);
      System.out.print("\nDSAM Client's socket opened to " +
                       socket.getInetAddress().getHostName());
      System.out.println(":" + socket.getPort());

      //Open socket output stream
      socketOutput = socket.getOutputStream();
      System.out.println("\tSocket output stream opened");

      //Open socket input stream
      socketInput = socket.getInputStream();
      System.out.println("\tSocket input stream opened");

      //send the HTTPRequest to the server
      requestSender = new Transceiver(serviceHandling, socketInput,
                                      socketOutput,
                                      httpRequest, callId);
      // Transceiver.run is called directly, so sending finishes on this thread before the socket
      // is closed.
      if(sendRequest) requestSender.run();


      // The socket and the file are closed right after, whether or not a request was sent.
      closeSocket();
      serviceHandling.closeFile(httpRequest);
      return;
    }
    catch (UnknownHostException uhe) {
      uhe.printStackTrace();
      System.out.println(
          "The server's IP address could not be determined!");
      serviceHandling.closeFile(httpRequest);
      return;
    }
    catch (IOException ioe) {
      ioe.printStackTrace();
      closeSocket();
      serviceHandling.closeFile(httpRequest);
      return;
    }
  }

  /**
   * All three closes share one try, so an exception while closing the input stream skips the
   * output stream and the socket, and socket is set to null only when every close succeeds.
   */
  private void closeSocket() {
    try {
      if (socketInput != null) {
        socketInput.close();
      }
      if (socketOutput != null) {
        socketOutput.close();
      }
      if (socket != null) {
        socket.close();
      }
      socket = null;
    }
    catch (IOException ioe) {
      ioe.printStackTrace();
    }
  }

}
