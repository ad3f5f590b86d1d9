package client.custom_nodes;

import shout3d.core.Field;
import shout3d.core.FloatArrayField;

/**
 * The VRML NetworkMFColor node
 *
 */
public class NetworkMFColor extends NetworkState {

	private float[] initialValue = {0.0f, 0.0f, 0.0f};
	
	/** A new value to send over the network */
	public final FloatArrayField setValue = new FloatArrayField(this, "set_value", 6, initialValue);
	/** The current value. */
	public final FloatArrayField valueChanged = new FloatArrayField(this, "value_changed", 6, initialValue);
	
	/**
	 * Create a new MFColor instance
	 */
	public NetworkMFColor() {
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
		// Ignores messages meant for other nodes and messages that are not of type 11.
		if (! tagName.equals(name) || data.getType() != 11)
			return;
		float[][] val = ((client.matrix.vrml.MFColor)data).getValue();
		// Flattens the triples, so two colors become six floats: r0,g0,b0,r1,g1,b1.
		float[] newVal = new float[val.length * 3];
		for (int i = 0; i < val.length; i++) {
			newVal[3 * i] = val[i][0];
			newVal[3 * i + 1] = val[i][1];
			newVal[3 * i + 2] = val[i][2];
		}
		// value_changed is set before set_value, and set_value gets the same array. The send that
		// setting set_value makes is dropped by the network, which does not send on a value it is
		// handing.
		valueChanged.setValue(newVal);
		setValue.setValue(newVal);	
	}
	
	/**
	 * Send an update message over the network
	 */
	public void update() {
		if (office == null)
			return;
        
		float[] val = setValue.getValue();
		// Integer division drops trailing floats, so seven floats give two colors and the seventh
		// is not sent.
		float[][] newVal = new float[val.length / 3][3];
		for (int i = 0; i < newVal.length; i++) {
			newVal[i][0] = val[i * 3];
			newVal[i][1] = val[i * 3 + 1];
			newVal[i][2] = val[i * 3 + 2];
		}
		
		client.matrix.vrml.MFColor value = new client.matrix.vrml.MFColor(newVal);
		try {
			office.sendRealTime(name, value, echo.getValue());
		} catch (java.io.IOException e) {
			System.out.println(name + " error sending value " + e);
		}
	}
}
