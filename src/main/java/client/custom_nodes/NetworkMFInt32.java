package client.custom_nodes;

import shout3d.core.Field;
import shout3d.core.IntArrayField;

public class NetworkMFInt32 extends NetworkState {

	private int[] initialVal = new int[1];
	
	/** A new value to send over the network */
	public final IntArrayField setValue = new IntArrayField(this, "set_value", 0, initialVal);
	/** The current value. */
	public final IntArrayField valueChanged = new IntArrayField(this, "value_changed", 0, initialVal);
	
	/**
	 * Create a new MFInt32 instance
	 */
	public NetworkMFInt32() {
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
		// Only type 13 messages tagged with this node's name are applied.
		if (tagName.equals(name) && data.getType() == 13) {
			// value_changed is updated before set_value, so the displayed value is current before
			// the set_value change is observed.
			valueChanged.setValue(((client.matrix.vrml.MFInt32)data).getValue());
			setValue.setValue(((client.matrix.vrml.MFInt32)data).getValue());	
		}
	}
	
	/**
	 * Send an update message over the network
	 */
	public void update() {
		// Without an office nothing is sent and no error is printed.
		if (office == null)
			return;
		
		client.matrix.vrml.MFInt32 value = new client.matrix.vrml.MFInt32(setValue.getValue());
		try {
			office.sendRealTime(name, value, echo.getValue());
		} catch (java.io.IOException e) {
			System.out.println(name + " error sending value " + e);
		}
	}
}
