/*
 * Builds worlds w0 and w1, each a Transform whose children_changed holds a Group with one
 * Viewpoint. It joins a Matrix_Gate to a Beta deck that starts in w0 and talks to a local
 * MatrixServer. Setting activate to false must bind the Viewpoint of w1, the gate's target, which
 * had no value before.
 */
package client.custom_nodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import client.matrix.deck.Network;
import client.matrix.deck.eai.Beta;

import org.junit.Test;

import server.MatrixServer;
import vrml.external.Browser;
import vrml.external.Node;
import vrml.external.field.EventInSFBool;
import vrml.external.field.EventOutMFNode;

public class Matrix_GateTest {

    @Test
    public void aChangeOfActivateTakesTheDeckToTheTarget() throws Exception {
        // Port 0 makes the server choose a free port, read back through getPort; daemon keeps its
        // thread from holding the JVM open.
        MatrixServer server = new MatrixServer(0);
        server.setDaemon(true);
        server.start();
        Browser browser = new Browser();
        EventInSFBool[] bind = {new EventInSFBool(), new EventInSFBool()};
        for (int i = 0; i < 2; i++) {
            Node group = new Node("Group").add("children",
                    new EventOutMFNode(new Node[] {new Node("Viewpoint").add("set_bind", bind[i])}));
            browser.addNode("w" + i, new Node("Transform").add("children_changed", new EventOutMFNode(new Node[] {group})));
        }
        Matrix_Gate gate = new Matrix_Gate();
        gate.target.setValue("w1");
        gate.setGateListener(new Beta(browser, new Network("127.0.0.1", server.getPort()), "w0", 1));
        assertNull(bind[1].getValue());
        // A change of activate makes the gate move the deck to target.
        gate.activate.setValue(false);
        assertEquals(Boolean.TRUE, bind[1].getValue());
    }
}
