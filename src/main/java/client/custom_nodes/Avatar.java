package client.custom_nodes;

import client.matrix.vrml.Field;
import client.matrix.vrml.SFString;

import shout3d.core.StringArrayField;
import shout3d.core.StringField;

/**
 * The VRML Avatar node.  It holds the gestures of the user
 * and the gesture to transmit.
 *
 */
public class Avatar extends SharedObject {

	/** the gesture names */
	public final StringArrayField gestures = new StringArrayField(this, "gestures", 0, new String[0]);
	/** a gesture name to transmit */
	public final StringField doGesture = new StringField(this, "doGesture", 0, "");
	
	/**
	 * Create a new instance
	 */
	public Avatar() {
	}

	protected void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * Only messages tagged with this node's own name are handled; any other tag is logged and
	 * dropped.
	 */
	public void handleMessage(String tag, Field data) {
		if (! tag.equals(name.getValue())) {
			System.out.println(name.getValue() + " error tag " + tag);
			return;
		}
		// type 7 is a single string, taken as a gesture name
		if (data.getType() == 7)
			doGesture.setValue( ((SFString)data).getValue());
		else
			super.handleMessage(tag, data);
	}
}
