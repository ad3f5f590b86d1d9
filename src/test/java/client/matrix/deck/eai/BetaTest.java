/*
 * Checks that Beta, started in world w1, moves to w2 when a Matrix_Gate in w1 whose isActive is an
 * SFString gets the value "w2". A gate whose isActive is an SFBool, set to true, does not move it.
 * After the move, the first Viewpoint of w2 is bound. Changes go out only from w2's
 * NetworkSFFloat, under tag w2_t; w1's node, tagged w1_t, stops sending.
 */
package client.matrix.deck.eai;

import static client.matrix.deck.eai.RouteTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vrml.external.Browser;
import vrml.external.Node;
import vrml.external.field.EventOutSFBool;
import vrml.external.field.EventOutSFString;

public class BetaTest {

    @Test
    public void aGateStringMovesBetaToTheTargetWorldAndStopsTheOldRoutes() throws Exception {
        connect();
        Rec rec1 = new Rec("w1_t"), rec2 = new Rec("w2_t");
        // Makes sure b's update requests for w1_t and w2_t reached a before Beta registers its
        // routes, so those routes are not asked for a first value.
        settle();
        Browser browser = new Browser();
        Node n1 = net("t", false), n2 = net("t", false), vp1 = bindable("Viewpoint"), vp2 = bindable("Viewpoint");
        EventOutSFBool boolGate = new EventOutSFBool(false);
        EventOutSFString gate = new EventOutSFString("");
        world(browser, "w1", node("Matrix_Gate", "isActive", boolGate), n1, node("Matrix_Gate", "isActive", gate));
        world(browser, "w2", vp1, vp2, n2);
        new Beta(browser, a, "w1", 1);

        boolGate.setValue(true);
        change(n1, 1);
        assertEquals(1, rec1.next(), 0);
        // The SFBool gate turning true left w2's viewpoint unbound.
        assertNull(bound(vp1));

        gate.setValue("w2");
        assertTrue(bound(vp1));
        // Only the first Viewpoint of the target world is bound.
        assertNull(bound(vp2));
        change(n1, 2);
        change(n2, 3);
        assertEquals(3, rec2.next(), 0);
        // Rec2 got 3, which was sent after n1's 2, so an empty rec1 means the 2 was not sent.
        assertTrue(rec1.got.isEmpty());
    }
}
