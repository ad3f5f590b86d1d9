/*
 * Tests SharedObject between two networked clients. SFVec3f and SFRotation messages under the
 * object's name move it. A state listed in states picks up the remote value for the object's name
 * joined to the state's tag, here car_speed. Update reaches the states only when isAvatar and
 * isPilot are both true.
 */
package client.custom_nodes;

import static client.custom_nodes.NetworkStateTest.arrived;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import client.matrix.deck.Network;
import client.matrix.vrml.SFInt32;
import client.matrix.vrml.SFRotation;
import client.matrix.vrml.SFVec3f;

import java.util.Arrays;

import org.junit.Test;

import shout3d.core.Node;
import shout3d.core.Shout3DViewer;

public class SharedObjectTest {

    @Test
    public void registersItsStatesAndMovesWithMessages() throws Exception {
        Network[] net = NetworkStateTest.clients();
        NetworkSFInt32 remote = (NetworkSFInt32)NetworkStateTest.node("SFInt32", net[1], "car_speed");
        remote.setValue.setValue(5);
        // Once client 1's messages have reached client 0, client 1 already holds 5 for car_speed
        // when car registers its state.
        NetworkStateTest.caughtUp(net[0], net[1]);
        NetworkSFInt32 speed = new NetworkSFInt32();
        speed.tag.setValue("speed");
        SharedObject car = new SharedObject();
        car.setName("car");
        // The state's tag is speed; the remote's value under car_speed is what it receives.
        car.states.setValue(new Node[] {speed});
        car.setViewer(new Shout3DViewer());
        car.setNetwork(net[0]);
        net[0].addConsumer(car);

        float[] pos = {1, 2, 3}, rot = {0, 1, 0, 1};
        // Position and rotation go out under the object's own name, so car takes both.
        net[1].sendRealTime("car", new SFVec3f(pos), false);
        net[1].sendRealTime("car", new SFRotation(rot), false);
        assertTrue(arrived(() -> Arrays.equals(rot, car.rotation.getValue())));
        assertArrayEquals(pos, car.translation.getValue(), 0);
        // the state registered late takes the remote's value
        assertTrue(arrived(() -> speed.valueChanged.getValue() == 5));

        // An SFInt32 under the object's name is neither a position nor a rotation, so the pose
        // stays unchanged.
        car.handleMessage("car", new SFInt32(4));
        assertArrayEquals(pos, car.translation.getValue(), 0);
        assertArrayEquals(rot, car.rotation.getValue(), 0);

        // once the later position arrives, the earlier state message has been dropped
        car.delete();
        // After delete, the state must not take this 6; the later position reaching car shows by
        // when the 6 would have come.
        remote.setValue.setValue(6);
        net[1].sendRealTime("car", new SFVec3f(new float[] {4, 5, 6}), false);
        assertTrue(arrived(() -> car.translation.getValue()[0] == 4));
        assertEquals(5, (int)speed.valueChanged.getValue());
    }

    @Test
    public void updateReachesTheStatesOnlyOfAPilotAvatar() {
        int[] updates = {0};
        SharedObject o = new SharedObject();
        // Counts each update call that reaches the state.
        o.states.setValue(new Node[] {new NetworkSFInt32() {
            public void update() {
                updates[0]++;
            }
        }});
        o.isAvatar.setValue(true);
        o.update();
        o.isAvatar.setValue(false);
        o.isPilot.setValue(true);
        o.update();
        // Neither isAvatar alone nor isPilot alone passes update on.
        assertEquals(0, updates[0]);
        o.isAvatar.setValue(true);
        o.update();
        assertEquals(1, updates[0]);
    }
}
