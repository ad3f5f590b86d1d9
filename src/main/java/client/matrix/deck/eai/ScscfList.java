package client.matrix.deck.eai;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Properties;

/**
 * A listener that listens for new connection on a designated server socket and
 * then dispatches the sockets for further processing
 */
public class ScscfList extends Thread {

	boolean listening = true;

	int ScscfListenerPort = 0;

	private ServiceHandling serviceHandling;
	


	public ScscfList(ServiceHandling serviceHandling) {
		this.serviceHandling = serviceHandling;
	}

	/**
	 * Loop that listens for new connections on a server socket
	 */
	public void run() {

		ServerSocket ScscfSocket = null;

		// The port comes from IPAddressConfiguration.txt in the working directory; a file that
		// can't be read is printed, and then a missing key makes new Integer throw
		// NumberFormatException.
		File config = new File("IPAddressConfiguration.txt");
		Properties Addresses = new Properties();
		try (FileInputStream in = new FileInputStream(config)) {
			Addresses.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		String scscf = Addresses.getProperty("ScscfListenerPort");
		Integer port = new Integer(scscf);
		ScscfListenerPort = port.intValue();

		System.out.println("Starting S-CSCF listener.................");

		try {
			/**
			 * We create a server socket at the specified port and start
			 * listening for client messages.
			 */
			ScscfSocket = new ServerSocket(ScscfListenerPort);
			System.out.println("\t Opened socket at port: "
					+ ScscfSocket.getLocalPort());
		} catch (IOException e) {
			System.err.println("\t Could not listen on port: "
					+ ScscfListenerPort);
			// The whole process exits if the port cannot be bound.
			System.exit(-1);
		}

		/**
		 * We loop while listening for incoming connections on port
		 * ScscfListenerPort, and then dispatch them to ScscfListener
		 */
		try {
			// Each accepted connection gets its own ScscfListener thread; nothing here sets
			// listening to false, so the loop only ends through an IOException.
			while (listening) {
				System.out.println("aaaa");
					
					new ScscfListener(ScscfSocket.accept(), serviceHandling).start();
				}
			System.out.println("Closing server socket.............");
			ScscfSocket.close();

		} catch (IOException ioe) {
			ioe.printStackTrace();
			try {
				ScscfSocket.close();
			} catch (IOException e) {
			}
		}
	}
}
