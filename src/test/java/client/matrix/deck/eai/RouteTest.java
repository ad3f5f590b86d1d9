/*
 * Holds helpers shared by the deck's EAI tests, and tests Route. Connect starts a MatrixServer and
 * clients a and b, then waits until the server knows a. Rec records on b the messages of one tag.
 * Node, net, bindable and world build browser nodes from name and event pairs. Route links a
 * NetworkSFFloat node's value_tonet to the network, and the network's messages for its tag to
 * value_fromnet. The tests cover sending at once, continuous mode sending only the newest value,
 * refusing other tags, and resending the last network value on an update request.
 */
package client.matrix.deck.eai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import client.matrix.deck.ConsumerException;
import client.matrix.deck.Network;
import client.matrix.deck.RealTimeConsumer;
import client.matrix.vrml.Field;
import client.matrix.vrml.SFFloat;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import server.MatrixServer;
import vrml.external.Browser;
import vrml.external.Node;
import vrml.external.field.EventInSFBool;
import vrml.external.field.EventInSFFloat;
import vrml.external.field.EventOutMFNode;
import vrml.external.field.EventOutSFBool;
import vrml.external.field.EventOutSFFloat;
import vrml.external.field.EventOutSFString;

public class RouteTest {

    /** The deck's network (a), a second client (b) that records what a sends, and a recorder on both. */
    static Network a, b;
    /**
     * Replaced by each connect, so tests share one pair of clients only until the next connect.
     */
    static Rec known;

    static void connect() throws Exception {
        MatrixServer server = new MatrixServer(0);
        server.setDaemon(true);
        server.start();
        b = new Network("127.0.0.1", server.getPort());
        CountDownLatch joined = new CountDownLatch(1);
        // Rec adds itself to b; the same object is added to a below, so it records on both sides.
        known = new Rec("joined") {
            public void update() {
                joined.countDown(); // the server knows a once it passes a's update request to b
            }
        };
        a = new Network("127.0.0.1", server.getPort());
        // Registering joined from a makes the server ask b's consumer of that name, known itself,
        // for an update.
        a.addConsumer(known);
        // A wait that times out means the server never passed on a's registration.
        assertTrue(joined.await(3, TimeUnit.SECONDS));
    }

    /**
     * Returns once a message of b has reached a, and so every update request that b sent before
     * it: a route that a registers later is not asked for its first value.
     */
    static void settle() throws Exception {
        b.sendRealTime("joined", new SFFloat(0), false);
        // B sends without echo, so only a's side of known receives it; next fails if nothing comes
        // within three seconds.
        known.next();
    }

    /** Records on b the messages of one tag. */
    static class Rec implements RealTimeConsumer {
        String name;
        LinkedBlockingQueue<Field> got = new LinkedBlockingQueue<>();

        Rec(String name) {
            this.name = name;
            // Adding itself to b in the constructor means connect must run before any Rec is made.
            b.addConsumer(this);
        }

        public String getName() {
            return name;
        }

        public void handleMessage(String tag, Field data) {
            got.add(data);
        }

        public void update() {
        }

        public void delete() {
        }

        float next() throws InterruptedException {
            // Fails the test rather than returning null when nothing comes within three seconds.
            Field f = got.poll(3, TimeUnit.SECONDS);
            assertNotNull(f);
            return ((SFFloat)f).getValue();
        }
    }

    /**
     * Events are name, value pairs; an odd count makes events[i + 1] throw, and each name must be
     * a String.
     */
    static Node node(String type, Object... events) {
        Node n = new Node(type);
        for (int i = 0; i < events.length; i += 2)
            n.add((String)events[i], events[i + 1]);
        return n;
    }

    static Node bindable(String type) {
        return node(type, "set_bind", new EventInSFBool());
    }

    static Boolean bound(Node n) {
        // Null means set_bind never got a value, that is, the node was never bound.
        return ((EventInSFBool)n.getEventIn("set_bind")).getValue();
    }

    /**
     * Echo is false and value_tonet starts at 0; cont selects continuous mode.
     */
    static Node net(String tag, boolean cont) {
        return node("NetworkSFFloat", "tag", new EventOutSFString(tag), "cont", new EventOutSFBool(cont),
                "echo", new EventOutSFBool(false), "value_tonet", new EventOutSFFloat(0f),
                "value_fromnet", new EventInSFFloat());
    }

    @SuppressWarnings("unchecked")
    static void change(Node net, float value) {
        // Drives the node's outgoing value the way the browser would, so whatever watches
        // value_tonet reacts.
        net.getEventOut("value_tonet").setValue(value);
    }

    /** A world as the browser holds it: Transform -> Group -> children. */
    static SO world(Browser browser, String name, Node... children) {
        Node group = node("Group", "children", new EventOutMFNode(children));
        Node xform = node("Transform", "children_changed", new EventOutMFNode(new Node[] {group}));
        browser.addNode(name, xform);
        return new SO(name, xform);
    }

    @Test
    public void sendsEachChangeAtOnce() throws Exception {
        connect();
        Rec rec = new Rec("t");
        Node n = net("t", false);
        // The route is not added as a consumer, so only its sending side is tested.
        new Route(n, a);
        change(n, 1);
        change(n, 2);
        assertEquals(1, rec.next(), 0);
        assertEquals(2, rec.next(), 0);
    }

    @Test
    public void continuousModeSendsOnlyTheNewestOfSeveralChanges() throws Exception {
        connect();
        Rec rec = new Rec("c");
        Node n = net("c", true);
        Route route = new Route(n, a);
        try {
            change(n, 1);
            change(n, 2);
            change(n, 3);
            // The first message rec gets is 3, so 1 and 2 were never sent.
            assertEquals(3, rec.next(), 0);
        } finally {
            // Delete runs even if the assertion fails.
            route.delete();
        }
    }

    @Test
    public void takesOnlyItsOwnMessagesAndResendsTheLastOnUpdate() throws Exception {
        connect();
        Rec rec = new Rec("t");
        // Rec's registration of t has reached a before the route registers, so the route is not
        // asked for a first value here.
        settle();
        Node n = net("t", false);
        Route route = new Route(n, a);
        a.addConsumer(route);
        EventInSFFloat fromnet = (EventInSFFloat)n.getEventIn("value_fromnet");
        try {
            // A tag other than the route's own throws ConsumerException and leaves value_fromnet
            // unset.
            route.handleMessage("u", new SFFloat(5));
            fail();
        } catch (ConsumerException e) {
            assertNull(fromnet.getValue());
        }
        b.sendRealTime("t", new SFFloat(7), false);
        // Polls up to 300 × 10 ms, three seconds, for the relayed 7.
        for (int i = 0; i < 300 && fromnet.getValue() == null; i++)
            Thread.sleep(10);
        assertEquals(7, fromnet.getValue(), 0);
        b.addConsumer(rec); // a client registering "t" makes the server ask a for an update
        // The route answers with 7, the last value it got from the network, not the 0 in
        // value_tonet.
        assertEquals(7, rec.next(), 0);
    }
}
