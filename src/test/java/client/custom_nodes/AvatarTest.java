/*
 * Checks that an Avatar named "me" takes the gesture tagged with its own name and ignores the one
 * tagged "other".
 */
package client.custom_nodes;

import static org.junit.Assert.assertEquals;

import client.matrix.vrml.SFString;

import org.junit.Test;

public class AvatarTest {

    @Test
    public void takesAGestureUnderItsOwnNameOnly() {
        Avatar avatar = new Avatar();
        avatar.setName("me");
        avatar.handleMessage("me", new SFString("wave"));
        avatar.handleMessage("other", new SFString("jump"));
        assertEquals("wave", avatar.doGesture.getValue());
    }
}
