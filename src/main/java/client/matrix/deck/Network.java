package client.matrix.deck;

import client.matrix.vrml.Field;
import client.matrix.vrml.UnsupportedFieldTypeException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A TCP client of the matrix server. Values are sent under a tag; values received are handed to
 * the consumer registered under that tag.
 * <p>
 * Both ways each message starts with a kind byte: 0 for a value, 1 for an update request, which
 * carries the name to update (writeUTF). Client to server, a value is the tag (writeUTF), the echo
 * flag (writeBoolean), then the length (writeInt) of the field's bytes: its type code followed by
 * its own write; server to client, the tag and the framed field without the echo flag. Registering
 * a consumer asks the other clients, through the server, to update that name. A value handed to a
 * consumer is not sent on again: a send of its tag from the reader thread while handing it is
 * dropped, so values on their way never come back as new sends.
 */
public class Network {

    /**
     * Kind bytes of a value and of an update request.
     */
    private static final byte MESSAGE = 0, UPDATE = 1;

    /**
     * The writer and the update requests share this stream from several threads, so every message
     * is written under its lock.
     */
    private final DataOutputStream out;
    private final DataInputStream in;
    private final Map<String, RealTimeConsumer> consumers = new ConcurrentHashMap<>();
    private final Thread reader = new Thread(this::read, "Network reader");

    /**
     * The tag of the message the reader thread is handing to its consumer, else null.
     */
    private String handing;

    /**
     * Connect to the matrix server and start reading its messages in a daemon thread.
     *
     * @param host the server's host
     * @param port the server's port
     * @exception IOException The connection failed
     */
    public Network(String host, int port) throws IOException {
        Socket socket = new Socket(host, port);
        out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        // As a daemon, the reader does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Send a value to the other clients. May be called from several threads; the reader thread's
     * send of the tag it is handing is dropped.
     *
     * @param tag the tag the receivers' consumer is registered under
     * @param value the value to send
     * @param echo whether the server sends the value back to this client as well
     * @exception IOException On write error
     */
    public void sendRealTime(String tag, Field value, boolean echo) throws IOException {
        // The handing tag is written only by the reader thread, so only that thread compares
        // against it. Sends from other threads are never dropped here.
        if (Thread.currentThread() == reader && tag.equals(handing))
            return;
        // The field is built in its own buffer first, because its length has to be written ahead
        // of it.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream field = new DataOutputStream(bytes);
        field.writeByte(value.getType());
        value.write(field);

        // One lock covers the kind byte, tag, flag, length and bytes, so two senders never
        // interleave a frame.
        synchronized (out) {
            out.writeByte(MESSAGE);
            out.writeUTF(tag);
            out.writeBoolean(echo);
            out.writeInt(bytes.size());
            bytes.writeTo(out);
            out.flush();
        }
    }

    /**
     * Register a consumer under its name, replacing any consumer of that name, and ask the other
     * clients to update that name; a failure to ask is printed.
     *
     * @param c the consumer
     */
    public void addConsumer(RealTimeConsumer c) {
        // The consumer goes in before the request is sent; otherwise an answer could reach the
        // reader first and be dropped for lack of a consumer.
        consumers.put(c.getName(), c);
        synchronized (out) {
            try {
                out.writeByte(UPDATE);
                out.writeUTF(c.getName());
                out.flush();
            } catch (IOException e) {
                System.err.println("Network: no update asked for " + c.getName() + ": " + e);
            }
        }
    }

    /**
     * Unregister the consumer of that name, then call its delete.
     *
     * @param name the name the consumer is registered under
     */
    public void removeConsumer(String name) {
        // The consumer is removed before delete runs, so no further message reaches it.
        RealTimeConsumer c = consumers.remove(name);
        if (c != null)
            c.delete();
    }

    /**
     * The reader thread: hands each message to its consumer and each update request to the
     * consumer of its name, if there is one, until the connection ends.
     */
    private void read() {
        try {
            while (true) {
                // Any kind byte other than UPDATE is read as a value.
                if (in.readByte() == UPDATE) {
                    // The name is read even when no consumer matches, so the stream stays aligned
                    // on the next message.
                    RealTimeConsumer c = consumers.get(in.readUTF());
                    if (c != null)
                        c.update();
                } else {
                    String tag = in.readUTF();
                    // The whole frame is read before the field is parsed, so a field of unknown
                    // type is dropped without losing the framing.
                    byte[] bytes = new byte[in.readInt()];
                    in.readFully(bytes);
                    deliver(tag, bytes);
                }
            }
        } catch (IOException e) {
            // Any read error or end of stream ends the thread; registered consumers are not told.
            System.err.println("Network: connection ended: " + e);
        }
    }

    /**
     * Build the field of a message and hand it to the consumer of its tag; a failure is printed.
     *
     * @param tag the tag of the message
     * @param bytes the field's type code and value
     * @exception IOException The field is shorter than its frame
     */
    private void deliver(String tag, byte[] bytes) throws IOException {
        RealTimeConsumer c = consumers.get(tag);
        if (c == null) {
            System.err.println("Network: no consumer for " + tag);
            return;
        }
        // While set, this consumer's own sends of this tag from the reader thread are dropped. The
        // finally clause clears it even when handling fails.
        handing = tag;
        try {
            // An IOException from a field shorter than its frame is not caught here, so it ends
            // the reader thread.
            c.handleMessage(tag, Field.readField(new DataInputStream(new ByteArrayInputStream(bytes))));
        } catch (ConsumerException | UnsupportedFieldTypeException e) {
            System.err.println("Network: message for " + tag + " dropped: " + e);
        } finally {
            handing = null;
        }
    }
}
