package client.custom_nodes;

import shout3d.core.Field;
import shout3d.core.FloatArrayField;

public class NetworkMFFloat extends NetworkState {

	private float[] initialValue = {0.0f};
	
	/** A new value to send over the network */
	public final FloatArrayField setValue = new FloatArrayField(this, "set_value", 0, initialValue);
	/** The current value. */
	public final FloatArrayField valueChanged = new FloatArrayField(this, "value_changed", 0, initialValue);
	
	/**
	 * Create a new MFFloat instance
	 */
	public NetworkMFFloat() {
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
		// Only type 12 messages tagged with this node's name are applied.
		if (tagName.equals(name) && data.getType() == 12) {
			// value_changed is updated before set_value, so the displayed value is current before
			// the set_value change is observed.
			valueChanged.setValue(((client.matrix.vrml.MFFloat)data).getValue());
			setValue.setValue(((client.matrix.vrml.MFFloat)data).getValue());	
		}
	}
	
	/**
	 * Send an update message over the network
	 */
	public void update() {
		// Without an office nothing is sent and no error is printed.
		if (office == null)
			return;
		
		client.matrix.vrml.MFFloat value = new client.matrix.vrml.MFFloat(setValue.getValue());
		try {
			office.sendRealTime(name, value, echo.getValue());
		} catch (java.io.IOException e) {
			System.out.println(name + " error sending value " + e);
		}
	}
}
