package client.custom_nodes;

import shout3d.core.BooleanField;
import shout3d.core.Field;

/**
 * The VRML NetworkSFBool node
 *
 */
public class NetworkSFBool extends NetworkState {

	/** A new value to send over the network */
	public final BooleanField setValue = new BooleanField(this, "set_value", 0, true);
	/** The current value. */
	public final BooleanField valueChanged = new BooleanField(this, "value_changed", 0, true);
	
	/**
	 * Create a new SFBool instance
	 */
	public NetworkSFBool() {
		setValue.addFieldObserver(this, null);
		valueChanged.addFieldObserver(this, null);
	}

	protected void finalize() throws Throwable {
		setValue.removeFieldObserver(this);
		valueChanged.removeFieldObserver(this);
		super.finalize();
	}
	
	/**
	 * A local set_value is sent first and is copied to value_changed only when localCopy is true.
	 */
	public void onFieldChange(Field theField, Object userData) {
		if (theField == setValue) {
			update();
			if (localCopy.getValue())
				valueChanged.setValue(setValue.getValue());
		} else
			super.onFieldChange(theField, userData);
	}
	
	/**
	 * Process a message received over the network
	 *
	 * @param tagName the name of the target node
	 * @param data the data to process
	 */
	public void handleMessage(String tagName, client.matrix.vrml.Field data) {
		// Only type 0 messages tagged with this node's name are applied. The boolean is read
		// directly from the value field.
		if (tagName.equals(name) && data.getType() == 0) {
			// value_changed is updated before set_value, so the displayed value is current before
			// the set_value change is observed.
			valueChanged.setValue(((client.matrix.vrml.SFBool)data).value);
			setValue.setValue(((client.matrix.vrml.SFBool)data).value);	
		}
	}
	
	/**
	 * Send an update message over the network
	 */
	public void update() {
		// Without an office nothing is sent and no error is printed.
		if (office == null)
			return;
		
		client.matrix.vrml.SFBool value = new client.matrix.vrml.SFBool(setValue.getValue());
		try {
			office.sendRealTime(name, value, echo.getValue());
		} catch (java.io.IOException e) {
			System.out.println(name + " error sending value " + e);
		}
	}
	

}
