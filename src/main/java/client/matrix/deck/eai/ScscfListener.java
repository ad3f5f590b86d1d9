package client.matrix.deck.eai;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketException;

/**
 * Handles a single connection accepted by ScscfList and passes it on to a
 * Transceiver.
 */
public class ScscfListener extends Thread {
	private Socket socket = null;
	private InputStream socketInput = null;

	private ServiceHandling serviceHandling;


	/**
	 * Logs the peer and local port, opens the input stream and turns on keep-alive; if the stream
	 * cannot be opened the socket is closed, yet setKeepAlive is still tried.
	 */
	public ScscfListener(Socket socket, ServiceHandling serviceHandling) throws IOException {
		super("ScscfListenerThread");
		this.socket = socket;
		this.serviceHandling = serviceHandling;

		System.out.println("\n ScscfListener socket opened to "
				+ this.socket.getInetAddress().getHostName());
		System.out.println(":" + this.socket.getLocalPort());

		try {
			socketInput = socket.getInputStream();
			System.out.println("\t ScscfListener Socket input stream opened");
		} catch (IOException exc) {
			System.out.println("Unable to open socket input stream!");
			try {
				this.socket.close();
			} catch (IOException ioe) {
			}
		}

		try {
			socket.setKeepAlive(true);
		} catch (SocketException se) {
			se.printStackTrace();
		}
	}

	/**
	 * Passes the socket to a Transceiver; an exception it throws is printed and the socket closed.
	 */
	public void run() {

		try {
			Transceiver tran = new Transceiver(serviceHandling);
			tran.ReceiveNewModel(socket);

		} catch (Exception e) {
			e.printStackTrace();
			try {
				socket.close();
			} catch (IOException ioe) {
			}
		}

	}



}
