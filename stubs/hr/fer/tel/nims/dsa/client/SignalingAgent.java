/*
 * Stand-in for the signaling agent of the outside library hr.fer.tel.nims.dsa.client (no registry
 * serves it). It really signals: SIP-style text messages over TCP to the host and port of the
 * service SIP URI (sip:user@host:port). INVITE carries the client profile, a re-INVITE a changed
 * profile, INFO the service requirements, BYE ends the session, and a 200 answers the service's
 * parameter offer. Sends do not wait: a reader thread raises the listener's events from the answers
 * (by their CSeq) and raises handleSessionParameterOffer for a request the service sends.
 *
 * A message: start line, Via/From/To/Call-ID/CSeq/Content-Length headers, a blank line, the body
 * (ISO-8859-1, so Content-Length counts characters and bytes alike).
 */
package hr.fer.tel.nims.dsa.client;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SignalingAgent {

    private final SignalingEventListener listener;
    private String userName;
    private String serviceSIPURI;
    /** The connection of the current session; null when there is none. */
    private Writer out;
    private String via;
    private String callId;
    private int cSeq;
    /** CSeq of the INVITE that established the session; other INVITE answers are updates. */
    private volatile int inviteCSeq;
    /** CSeq of the service's offer, repeated in the answer. */
    private volatile String offerCSeq;

    public SignalingAgent(SignalingEventListener listener) {
        this.listener = listener;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setServiceSIPURI(String serviceSIPURI) {
        this.serviceSIPURI = serviceSIPURI;
    }

    /**
     * Open a new connection to the service and send the INVITE.
     *
     * @exception SignalingAgentException the service can't be reached
     */
    public synchronized void establishSession(String profile) throws SignalingAgentException {
        String address = serviceSIPURI.substring(serviceSIPURI.indexOf('@') + 1);
        int colon = address.lastIndexOf(':');
        try {
            Socket socket = colon < 0 ? new Socket(address, 5060)
                    : new Socket(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.ISO_8859_1);
            via = socket.getLocalAddress().getHostAddress() + ":" + socket.getLocalPort();
            callId = UUID.randomUUID() + "@" + socket.getLocalAddress().getHostAddress();
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            Thread reader = new Thread(() -> read(socket, in), "SignalingAgentReader");
            reader.setDaemon(true);
            reader.start();
        } catch (IOException | NumberFormatException e) {
            throw new SignalingAgentException("Can't reach " + serviceSIPURI + ": " + e);
        }
        inviteCSeq = cSeq + 1;
        request("INVITE", profile);
    }

    public synchronized void changeInClientProfile(String profile) throws SignalingAgentException {
        request("INVITE", profile);
    }

    public synchronized void changeInServiceRequirements(String content) throws SignalingAgentException {
        request("INFO", content);
    }

    /** Answer the service's offer with 200 and the accepted SDP. */
    public synchronized void acceptParameterOffer(String sdp) {
        try {
            send("SIP/2.0 200 OK", offerCSeq, sdp);
        } catch (SignalingAgentException e) {
            e.printStackTrace();
        }
    }

    /** Send BYE; the connection closes when the service answers, the next session opens a new one. */
    public synchronized void terminateSession() throws SignalingAgentException {
        request("BYE", "");
        out = null;
    }

    private void request(String method, String body) throws SignalingAgentException {
        send(method + " " + serviceSIPURI + " SIP/2.0", ++cSeq + " " + method, body);
    }

    private void send(String startLine, String cSeqValue, String body) throws SignalingAgentException {
        if (out == null) {
            throw new SignalingAgentException("No session");
        }
        try {
            out.write(startLine + "\r\nVia: SIP/2.0/TCP " + via + "\r\nFrom: <sip:" + userName + "@"
                    + via + ">\r\nTo: <" + serviceSIPURI + ">\r\nCall-ID: " + callId + "\r\nCSeq: "
                    + cSeqValue + "\r\nContent-Length: " + body.length() + "\r\n\r\n" + body);
            out.flush();
        } catch (IOException e) {
            throw new SignalingAgentException(e.toString());
        }
    }

    /** The reader thread of one connection: raises the listener's events until BYE is answered. */
    private void read(Socket socket, BufferedReader in) {
        try (socket) {
            String[] message;
            while ((message = readMessage(in)) != null) {
                String startLine = message[0].substring(0, message[0].indexOf('\n'));
                String cSeqValue = header(message[0], "CSeq");
                boolean ok = startLine.startsWith("SIP/2.0 200");
                if (!startLine.startsWith("SIP/")) {
                    offerCSeq = cSeqValue;
                    listener.handleSessionParameterOffer(message[1]);
                } else if (cSeqValue.endsWith("BYE")) {
                    if (ok) {
                        listener.handleSessionTerminatedEvent();
                    }
                    return;
                } else if (cSeqValue.endsWith("INFO")) {
                    if (ok) {
                        listener.handleServiceRequirementsChangedEvent(startLine);
                    } else {
                        listener.handleSessionUpdateFailedEvent(startLine);
                    }
                } else if (cSeqValue.equals(inviteCSeq + " INVITE")) {
                    if (ok) {
                        listener.handleSessionEstablishedEvent(message[1]);
                    } else {
                        listener.handleSessionEstablishmentFailedEvent(startLine);
                    }
                } else if (ok) {
                    listener.handleSessionUpdatedEvent(message[1]);
                } else {
                    listener.handleSessionUpdateFailedEvent(startLine);
                }
            }
        } catch (IOException e) {
            System.out.println("Signaling connection closed: " + e);
        }
    }

    /**
     * Also read by the gallery service stand-in, which speaks the same messages.
     *
     * @return the head (start line and headers, each ended by \n) and the body, null at the end
     */
    public static String[] readMessage(BufferedReader in) throws IOException {
        StringBuilder head = new StringBuilder();
        String line;
        while ((line = in.readLine()) != null && !line.isEmpty()) {
            head.append(line).append('\n');
        }
        if (line == null) {
            return null;
        }
        char[] body = new char[Integer.parseInt(header(head.toString(), "Content-Length"))];
        for (int n = 0, r; n < body.length; n += r) {
            if ((r = in.read(body, n, body.length - n)) < 0) {
                throw new EOFException();
            }
        }
        return new String[] {head.toString(), new String(body)};
    }

    /** @return the value of the first line "name: value" of the text, null when none */
    public static String header(String text, String name) {
        for (String line : text.split("\n")) {
            if (line.regionMatches(true, 0, name + ":", 0, name.length() + 1)) {
                return line.substring(name.length() + 1).trim();
            }
        }
        return null;
    }
}
