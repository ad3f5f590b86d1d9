/*
 * Checks that setting b1, b2 or b3 to false sets choice to 0, 1 or 2, while setting a button back
 * to true leaves choice where it was.
 */
package client.custom_nodes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ControlTest {

    @Test
    public void aButtonTurnedFalseGivesItsChoice() {
        Control control = new Control();
        control.b2.setValue(false);
        assertEquals(1, (int)control.choice.getValue());
        control.b3.setValue(false);
        assertEquals(2, (int)control.choice.getValue());
        control.b1.setValue(false);
        assertEquals(0, (int)control.choice.getValue());
        // True is not a press, so choice stays 0 from b1.
        control.b3.setValue(true);
        assertEquals(0, (int)control.choice.getValue());
    }
}
