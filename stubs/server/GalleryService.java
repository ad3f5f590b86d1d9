/*
 * Stand-in for the SIP gallery service the client's signaling agent negotiates with: a TCP server
 * of SIP-style text messages (start line, headers, blank line, body; see the SignalingAgent
 * stand-in). INVITE and re-INVITE are answered 200 with a service description naming the gallery
 * chosen from the terminal's capabilities in the profile (488 when the profile names none); INFO
 * (the service requirements) is answered 200 and followed by a parameter offer, an INVITE of the
 * service with an SDP body; the client's answer to the offer and BYE are printed, BYE answered 200.
 */
package server;

import static hr.fer.tel.nims.dsa.client.SignalingAgent.header;
import static hr.fer.tel.nims.dsa.client.SignalingAgent.readMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class GalleryService extends Thread {

    private final ServerSocket serverSocket;

    /**
     * Bind the service on 127.0.0.1.
     *
     * @param port the port, 0 for a free one
     * @exception IOException The port can't be bound
     */
    public GalleryService(int port) throws IOException {
        super("GalleryService");
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    /**
     * @return the port the service listens on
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
                Socket socket = serverSocket.accept();
                Thread session = new Thread(() -> serve(socket), "GallerySession");
                session.setDaemon(isDaemon());
                session.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** One client's session, until BYE or the end of the connection. */
    private void serve(Socket socket) {
        try (socket) {
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.ISO_8859_1);
            String gallery = null;
            int cSeq = 0;
            String[] message;
            while ((message = readMessage(in)) != null) {
                String head = message[0];
                String method = head.substring(0, head.indexOf(' '));
                if (method.equals("SIP/2.0")) {
                    System.out.println("Answer to the parameter offer:\n" + head + "\n" + message[1]);
                } else if (method.equals("INVITE")) {
                    gallery = choose(message[1]);
                    answer(out, gallery == null ? "488 Not Acceptable Here" : "200 OK", head,
                            gallery == null ? "" : "v=0\no=gallery 0 0 IN IP4 127.0.0.1\ns=" + gallery + "\n");
                } else if (method.equals("INFO")) {
                    answer(out, "200 OK", head, "");
                    send(out, "INVITE " + header(head, "From").replaceAll("[<>]", "") + " SIP/2.0",
                            "Via: SIP/2.0/TCP 127.0.0.1:" + getPort() + "\r\nFrom: " + header(head, "To")
                            + "\r\nTo: " + header(head, "From") + "\r\nCall-ID: " + header(head, "Call-ID")
                            + "\r\nCSeq: " + ++cSeq + " INVITE\r\n",
                            "v=0\no=gallery 1 1 IN IP4 127.0.0.1\ns=" + gallery
                            + "\nc=IN IP4 127.0.0.1\nm=audio 49170 RTP/AVP 0\nm=video 51372 RTP/AVP 31\n");
                } else if (method.equals("BYE")) {
                    System.out.println("BYE:\n" + head);
                    answer(out, "200 OK", head, "");
                    return;
                } else {
                    answer(out, "501 Not Implemented", head, "");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The gallery for the terminal's capabilities: a terminal other than a PC gets gallery3, a
     * bandwidth (kbit/s) under 64 gallery2, under 384 gallery4, else gallery1; null when the
     * profile names no terminal or bandwidth.
     */
    static String choose(String profile) {
        String terminal = header(profile, "Terminal");
        String bandwidth = header(profile, "Bandwidth");
        if (terminal == null || bandwidth == null) {
            return null;
        }
        int kbits = Integer.parseInt(bandwidth);
        return !terminal.equalsIgnoreCase("PC") ? "gallery3"
                : kbits < 64 ? "gallery2" : kbits < 384 ? "gallery4" : "gallery1";
    }

    /** Answer a request, repeating its Via, From, To, Call-ID and CSeq. */
    private static void answer(Writer out, String status, String request, String body) throws IOException {
        String headers = "";
        for (String name : new String[] {"Via", "From", "To", "Call-ID", "CSeq"}) {
            headers += name + ": " + header(request, name) + "\r\n";
        }
        send(out, "SIP/2.0 " + status, headers, body);
    }

    private static void send(Writer out, String startLine, String headers, String body) throws IOException {
        out.write(startLine + "\r\n" + headers + "Content-Length: " + body.length() + "\r\n\r\n" + body);
        out.flush();
    }

    public static void main(String[] args) throws IOException {
        GalleryService service = new GalleryService(Integer.parseInt(args[0]));
        System.out.println("Gallery service on 127.0.0.1:" + service.getPort());
        service.start();
    }
}
