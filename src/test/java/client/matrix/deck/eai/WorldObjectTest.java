/*
 * Tests WorldObject over a world holding ten bindable nodes and a NetworkSFFloat. It binds the
 * chosen Viewpoint and the first Fog, Background and NavigationInfo. It takes its offset from the
 * bound NavigationInfo's avatarSize and sends the world's routes under the world's name as prefix.
 * A world whose Transform holds no Group is refused with ConsumerException.
 */
package client.matrix.deck.eai;

import static client.matrix.deck.eai.RouteTest.*;
import static org.junit.Assert.assertEquals;

import client.matrix.deck.ConsumerException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import vrml.external.Browser;
import vrml.external.Node;
import vrml.external.field.EventInSFBool;
import vrml.external.field.EventOutMFFloat;
import vrml.external.field.EventOutMFNode;

public class WorldObjectTest {

    /**
     * The middle avatarSize value is the height the offset is read from.
     */
    static Node info(float height) {
        return node("NavigationInfo", "set_bind", new EventInSFBool(),
                "avatarSize", new EventOutMFFloat(new float[] {.25f, height, .75f}));
    }

    @Test
    public void bindsChosenViewpointAndFirstOfTheRestAndRegistersRoutes() throws Exception {
        connect();
        Rec rec = new Rec("w_t");
        settle();
        Node n = net("t", false);
        Node[] bindables = {bindable("Viewpoint"), bindable("Fog"), bindable("Background"), info(1.8f),
                bindable("Viewpoint"), bindable("Fog"), bindable("Background"), info(9),
                bindable("Viewpoint"), bindable("Viewpoint")};
        Node[] children = new Node[11];
        System.arraycopy(bindables, 0, children, 0, 10);
        children[10] = n;
        // With 3, the third Viewpoint, children[8], is bound, and viewpoints 0, 4 and 9 stay
        // unbound.
        WorldObject w = new WorldObject(world(new Browser(), "w", children), null, a, null, 3);
        List<Boolean> binds = new ArrayList<>();
        for (Node b : bindables)
            binds.add(bound(b));
        assertEquals("[null, true, true, true, null, null, null, null, true, null]", binds.toString());
        // 1.8 comes from the first NavigationInfo, the bound one; the 9 of the second is ignored.
        assertEquals(1.8f, w.getOffset(), 0);
        change(n, 4);
        // The node's tag t goes out as w_t, the world name joined to the tag.
        assertEquals(4, rec.next(), 0);
    }

    @Test(expected = ConsumerException.class)
    public void refusesAWorldWithoutGroup() throws Exception {
        // The Transform's children_changed holds a Viewpoint directly instead of a Group.
        Node xform = node("Transform", "children_changed", new EventOutMFNode(new Node[] {bindable("Viewpoint")}));
        new WorldObject(new SO("x", xform), null, null, null, 1);
    }
}
