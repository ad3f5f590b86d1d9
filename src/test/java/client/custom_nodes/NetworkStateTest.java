package client.custom_nodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import client.matrix.deck.Network;
import client.matrix.vrml.SFInt32;

import java.util.Objects;
import java.util.function.BooleanSupplier;

import org.junit.Test;

import server.MatrixServer;

public class NetworkStateTest {

    @Test
    public void setValueOnOneClientArrivesAsValueChangedOnTheOther() throws Exception {
        Network[] net = clients();
        // types[i] pairs with values[i], and each type also names the node class, so both lists
        // must stay in the same order.
        String[] types = ("SFBool SFColor SFFloat SFInt32 SFRotation SFString SFTime SFVec2f SFVec3f"
                + " MFColor MFFloat MFInt32 MFRotation MFString MFVec2f MFVec3f").split(" ");
        Object[] values = {false, new float[] {1, 0, 0}, 1.5f, 7, new float[] {0, 1, 0, 2}, "x", 2.5,
                new float[] {1, 2}, new float[] {1, 2, 3}, new float[] {1, 0, 0, 0, 1, 0}, new float[] {1, 2},
                new int[] {1, 2}, new float[] {0, 0, 1, 1, 1, 0, 0, 2}, new String[] {"a", "b"},
                new float[] {1, 2, 3, 4}, new float[] {1, 2, 3, 4, 5, 6}};
        // The values are set on client 1 while client 0 has no nodes, so client 0 can only learn
        // them by asking.
        for (int i = 0; i < types.length; i++)
            field(node(types[i], net[1], "n" + i), "setValue").setValue(values[i]);
        // a node that joins later asks the other client for the current value
        caughtUp(net[0], net[1]);
        for (int i = 0; i < types.length; i++) {
            shout3d.core.Field got = field(node(types[i], net[0], "n" + i), "valueChanged");
            Object v = values[i];
            // deepEquals compares array contents. The result is polled because values arrive on
            // another thread.
            assertTrue(types[i], arrived(() -> Objects.deepEquals(v, got.getValue())));
        }

        // localCopy off: value_changed waits for the network; with echo off nothing comes back
        NetworkSFInt32 quiet = (NetworkSFInt32)node("SFInt32", net[1], "quiet");
        quiet.localCopy.setValue(false);
        quiet.echo.setValue(false);
        quiet.setValue.setValue(3);
        assertEquals(0, (int)quiet.valueChanged.getValue());
    }

    @Test
    public void twoQuickSetsLeaveBothClientsAtTheSecondValueAndTheExchangeStops() throws Exception {
        Network[] net = clients();
        NetworkSFFloat one = (NetworkSFFloat)node("SFFloat", net[0], "x");
        // one's update request reaches client 2 before two exists, so two does not answer it
        caughtUp(net[1], net[0]);
        NetworkSFFloat two = (NetworkSFFloat)node("SFFloat", net[1], "x");
        // the registration of two is answered before the sets
        caughtUp(net[0], net[1]);
        int[] changes = {0};
        two.valueChanged.addFieldObserver((field, data) -> changes[0]++, null);
        one.setValue.setValue(5f);
        one.setValue.setValue(6f);
        assertTrue(arrived(() -> one.valueChanged.getValue() == 6 && two.valueChanged.getValue() == 6));
        // Leaves time for any further exchange, so a loop of updates would show as extra values or
        // changes.
        Thread.sleep(300);
        assertEquals(6, one.valueChanged.getValue(), 0);
        assertEquals(6, two.valueChanged.getValue(), 0);
        // One change at two for each set: nothing is bounced back and forth.
        assertEquals(2, changes[0]);
    }

    /**
     * Two clients of a new server, both known to it once a message of the second reached the first.
     */
    static Network[] clients() throws Exception {
        // Port 0 gives each call its own free port.
        MatrixServer server = new MatrixServer(0);
        server.setDaemon(true);
        server.start();
        Network a = new Network("127.0.0.1", server.getPort());
        Network b = new Network("127.0.0.1", server.getPort());
        caughtUp(a, b);
        return new Network[] {a, b};
    }

    /**
     * Returns once a message of b has reached a, and so every update request that b sent before
     * it: a node that a registers later is not asked for its first value.
     */
    static void caughtUp(Network a, Network b) throws Exception {
        NetworkSFInt32 probe = (NetworkSFInt32)node("SFInt32", a, "probe");
        // The probe on a reaches 1 only after b's message has passed through the server.
        b.sendRealTime("probe", new SFInt32(1), false);
        assertTrue(arrived(() -> probe.valueChanged.getValue() == 1));
    }

    /** A node of that type named by its tag, joined to the network as the scene does. */
    static NetworkState node(String type, Network net, String tag) throws Exception {
        // The class is found by name, so "SFInt32" gives NetworkSFInt32. An unknown type throws
        // ClassNotFoundException.
        NetworkState n = (NetworkState)Class.forName("client.custom_nodes.Network" + type)
                .getDeclaredConstructor().newInstance();
        n.tag.setValue(tag);
        n.setNetwork(net);
        net.addConsumer(n);
        return n;
    }

    static shout3d.core.Field field(NetworkState n, String name) throws Exception {
        return (shout3d.core.Field)n.getClass().getField(name).get(n);
    }

    /** Waits up to five seconds for the condition. */
    static boolean arrived(BooleanSupplier ok) throws InterruptedException {
        // 100 tries of 50 ms make the five seconds. The condition is checked once more after the
        // last sleep.
        for (int i = 0; i < 100 && !ok.getAsBoolean(); i++)
            Thread.sleep(50);
        return ok.getAsBoolean();
    }
}
