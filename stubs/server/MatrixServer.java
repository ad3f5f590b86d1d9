/*
 * Stand-in for the matrix server that the deck's Network connects to: relays each message to
 * every other connected client, and to the sender too when echo is set; passes a client's update
 * request for a name on to every other client. No rooms, no login.
 *
 * From a client: kind byte 0, tag (writeUTF), echo (writeBoolean), length (writeInt) and that many
 * bytes for a message; kind byte 1 and the name (writeUTF) for an update request.
 * To a client: kind byte 0, tag, length and bytes for a message; kind byte 1 and the name for an
 * update request.
 */
package server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MatrixServer extends Thread {

    private final ServerSocket serverSocket;
    private final List<Client> clients = new CopyOnWriteArrayList<>();

    /**
     * Bind the server on 127.0.0.1.
     *
     * @param port the port, 0 for a free one
     * @exception IOException The port can't be bound
     */
    public MatrixServer(int port) throws IOException {
        super("MatrixServer");
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    /**
     * @return the port the server listens on
     */
    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /**
     * Accept clients, each served by a thread of its own.
     */
    public void run() {
        try {
            while (true) {
                Client client = new Client(serverSocket.accept());
                clients.add(client);
                System.out.println("client joined " + client.socket.getRemoteSocketAddress()
                        + " (" + clients.size() + " connected)");
                client.start();
            }
        } catch (IOException e) {
            System.err.println("MatrixServer stopped: " + e);
        }
    }

    /**
     * A connected client: reads its messages and relays them.
     */
    private class Client extends Thread {
        private final Socket socket;
        private final DataInputStream in;
        private final DataOutputStream out;

        Client(Socket socket) throws IOException {
            super("MatrixServer client " + socket.getRemoteSocketAddress());
            this.socket = socket;
            in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }

        public void run() {
            try {
                while (true) {
                    if (in.readByte() == 1) {
                        String name = in.readUTF();
                        for (Client other : clients)
                            if (other != this)
                                other.sendUpdateRequest(name);
                        continue;
                    }
                    String tag = in.readUTF();
                    boolean echo = in.readBoolean();
                    byte[] field = new byte[in.readInt()];
                    in.readFully(field);
                    for (Client other : clients)
                        if (other != this || echo)
                            other.sendMessage(tag, field);
                }
            } catch (IOException e) {
                // the client disconnected
            }
            clients.remove(this);
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
            System.out.println("client left " + socket.getRemoteSocketAddress()
                    + " (" + clients.size() + " connected)");
        }

        void sendMessage(String tag, byte[] field) {
            synchronized (out) {
                try {
                    out.writeByte(0);
                    out.writeUTF(tag);
                    out.writeInt(field.length);
                    out.write(field);
                    out.flush();
                } catch (IOException e) {
                    // its own thread drops it
                }
            }
        }

        void sendUpdateRequest(String name) {
            synchronized (out) {
                try {
                    out.writeByte(1);
                    out.writeUTF(name);
                    out.flush();
                } catch (IOException e) {
                    // its own thread drops it
                }
            }
        }
    }

    /**
     * Run the server on the port given as the first argument.
     *
     * @param args the port
     * @exception IOException The port can't be bound
     */
    public static void main(String[] args) throws IOException {
        MatrixServer server = new MatrixServer(Integer.parseInt(args[0]));
        System.out.println("Matrix server on 127.0.0.1:" + server.getPort());
        server.start();
    }
}
