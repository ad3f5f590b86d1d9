/*
 * Tests Network, the client connection to a MatrixServer, through Recorder consumers. A Recorder
 * queues handleMessage and delete calls, and queues update calls apart. Each test gets a fresh
 * server on a free port. The tests cover relay to other clients with echo back to the sender, the
 * update request sent to same-named consumers of other clients when a name is registered, a
 * connection that survives unknown tags and ConsumerException, and removeConsumer. Delivery is
 * asynchronous, so every wait polls with a five-second limit.
 */
package client.matrix.deck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import client.matrix.vrml.Field;
import client.matrix.vrml.SFInt32;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

import server.MatrixServer;

public class NetworkTest {

    private int port;

    @Before
    public void startServer() throws Exception {
        // Port 0 gives each test its own free port, and daemon lets the JVM exit with the server
        // still running.
        MatrixServer server = new MatrixServer(0);
        server.setDaemon(true);
        server.start();
        port = server.getPort();
    }

    /**
     * Records what the network calls, update apart (another client registering that name asks for
     * it), optionally refusing every message.
     */
    static class Recorder implements RealTimeConsumer {
        final String name;
        final boolean refuse;
        /**
         * handleMessage and delete entries in arrival order; a message is kept as tag=value, so
         * data must be an SFInt32.
         */
        final BlockingQueue<String> calls = new LinkedBlockingQueue<>();
        /**
         * Kept apart so update requests caused by other clients registering do not get between the
         * message entries a test compares.
         */
        final BlockingQueue<String> updates = new LinkedBlockingQueue<>();

        Recorder(String name, boolean refuse) {
            this.name = name;
            this.refuse = refuse;
        }

        public String getName() {
            return name;
        }

        public void handleMessage(String tag, Field data) throws ConsumerException {
            calls.add(tag + "=" + ((SFInt32) data).value);
            // The message is recorded before the throw, so a test can see that a refused message
            // still arrived.
            if (refuse)
                throw new ConsumerException("refused");
        }

        public void update() {
            updates.add("update");
        }

        public void delete() {
            calls.add("delete");
        }

        String next() throws InterruptedException {
            // Null after five seconds, which then fails the caller's assertEquals instead of
            // hanging.
            return calls.poll(5, TimeUnit.SECONDS);
        }

        String nextUpdate() throws InterruptedException {
            return updates.poll(5, TimeUnit.SECONDS);
        }
    }

    /**
     * Connects a client and waits until the server has it, told by the update request that its
     * registering the name of a consumer of a client already there makes reach that consumer.
     */
    private Network join(Recorder atOther) throws Exception {
        // Registering atOther's name from the new client makes the server ask atOther for an
        // update; receiving it proves the server has the new client, so messages sent afterwards
        // reach it.
        Network joined = new Network("127.0.0.1", port);
        joined.addConsumer(new Recorder(atOther.name, false));
        assertEquals("update", atOther.nextUpdate());
        return joined;
    }

    @Test
    public void relaysToTheOtherClientAndToTheSenderOnlyOnEcho() throws Exception {
        Network a = new Network("127.0.0.1", port);
        Recorder atA = new Recorder("pos", false);
        a.addConsumer(atA);
        Network b = join(atA);
        Recorder atB = new Recorder("pos", false);
        b.addConsumer(atB);

        // Sent once without echo and once with echo: b gets 1 and then 2 in sending order, and a
        // gets only 2.
        a.sendRealTime("pos", new SFInt32(1), false);
        a.sendRealTime("pos", new SFInt32(2), true);
        assertEquals("pos=1", atB.next());
        assertEquals("pos=2", atB.next());
        // the echoed value is the first thing the sender gets back
        assertEquals("pos=2", atA.next());
    }

    @Test
    public void registeringANameMakesTheOtherClientsUpdateThatNameOnly() throws Exception {
        Network a = new Network("127.0.0.1", port);
        Recorder state = new Recorder("state", false), other = new Recorder("other", false);
        a.addConsumer(state);
        a.addConsumer(other);
        Network b = new Network("127.0.0.1", port);
        // A has no consumer named nobody, so registering it must not ask a for anything, while
        // registering state must.
        b.addConsumer(new Recorder("nobody", false));
        b.addConsumer(new Recorder("state", false));
        assertEquals("update", state.nextUpdate());
        // This message reaching a shows that any update request from b's connecting or from its
        // registering nobody would already have arrived, so the empty polls below prove none came.
        b.sendRealTime("other", new SFInt32(1), false);
        assertEquals("other=1", other.next());
        // neither b's connecting nor its registering "nobody" asked a for an update
        assertNull(other.updates.poll());
        assertNull(state.updates.poll());
    }

    @Test
    public void unknownTagsAndRefusedMessagesLeaveTheConnectionWorking() throws Exception {
        Network b = new Network("127.0.0.1", port);
        Recorder refusing = new Recorder("bad", true);
        Recorder good = new Recorder("good", false);
        b.addConsumer(refusing);
        b.addConsumer(good);
        Network a = join(good);

        // No consumer on b has tag nobody, and bad throws; good=3 arriving after both shows that
        // neither ended the connection.
        a.sendRealTime("nobody", new SFInt32(1), false);
        a.sendRealTime("bad", new SFInt32(2), false);
        a.sendRealTime("good", new SFInt32(3), false);
        assertEquals("bad=2", refusing.next());
        assertEquals("good=3", good.next());
    }

    @Test
    public void removeConsumerDeletesItAndStopsItsMessages() throws Exception {
        Network b = new Network("127.0.0.1", port);
        Recorder gone = new Recorder("gone", false);
        Recorder stays = new Recorder("stays", false);
        b.addConsumer(gone);
        b.addConsumer(stays);
        Network a = join(stays);

        // removeConsumer calls the consumer's delete, recorded as "delete".
        b.removeConsumer("gone");
        assertEquals("delete", gone.next());
        a.sendRealTime("gone", new SFInt32(1), false);
        a.sendRealTime("stays", new SFInt32(2), false);
        assertEquals("stays=2", stays.next());
        // Stays=2 arrived after gone's message was sent, so an empty queue here means gone's
        // message was not delivered.
        assertNull(gone.calls.poll());
    }
}
