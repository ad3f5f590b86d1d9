package client.custom_nodes;

import shout3d.core.BooleanField;
import shout3d.core.Field;
import shout3d.core.FieldObserver;
import shout3d.core.IntField;
import shout3d.core.Node;

/**
 * The VRML Control node.
 * <pre>
 * Fields:
 *   b1:      the first button
 *   b2:      the second button
 *   b3:      the third button
 *   choice:  the choice state
 * </pre>
 */
public class Control extends Node implements FieldObserver {

	/** the first button */
	public final BooleanField b1 = new BooleanField(this, "b1", 0, true);
	/** the second button */
	public final BooleanField b2 = new BooleanField(this, "b2", 0, true);
	/** the third button */
	public final BooleanField b3 = new BooleanField(this, "b3", 0, true);
	/** the choice state */
	public final IntField choice = new IntField(this, "choice", 0, 0);
	
	/**
	 * Create a new control instance
	 */
	public Control() {
		// The same observer is registered on all three buttons, and onFieldChange tells them apart
		// by identity.
		b1.addFieldObserver(this, null);
		b2.addFieldObserver(this, null);
		b3.addFieldObserver(this, null);
	}

	protected void finalize() throws Throwable {
		b1.removeFieldObserver(this);
		b2.removeFieldObserver(this);
		b3.removeFieldObserver(this);
		super.finalize();
	}
	
	/**
	 * A button counts as chosen when it turns false. Setting a button to true leaves choice
	 * unchanged.
	 */
	public void onFieldChange(Field theField, Object data) {
		// The checks run in order, so only the field that fired can set choice: 0 for b1, 1 for
		// b2, 2 for b3.
		if (theField == b1 && !b1.getValue())
			choice.setValue(0);
		else if (theField == b2 && !b2.getValue())
			choice.setValue(1);
		else if (theField == b3 && !b3.getValue())
			choice.setValue(2);
	}
}
