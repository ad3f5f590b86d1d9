package client.custom_nodes;

import shout3d.core.Field;
import shout3d.core.FloatArrayField;

public class NetworkMFVec3f extends NetworkState {

	private float[] initialValue = {0.0f, 0.0f, 0.0f};
	
	/** A new value to send over the network */
	public final FloatArrayField setValue = new FloatArrayField(this, "set_value", 13, initialValue);
	/** The current value. */
	public final FloatArrayField valueChanged = new FloatArrayField(this, "value_changed", 13, initialValue);
	
	/**
	 * Create a new MFVec3f instance
	 */
	public NetworkMFVec3f() {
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
		// Ignores messages meant for other nodes and messages that are not of type 18.
		if (! tagName.equals(name) || data.getType() != 18)
			return;
		float[][] val = ((client.matrix.vrml.MFVec3f)data).getValue();
		// Each vector becomes three floats, so two vectors give six floats: x0,y0,z0,x1,y1,z1.
		float[] newVal = new float[val.length * 3];
		for (int i = 0; i < val.length; i++) {
			newVal[3 * i] = val[i][0];
			newVal[3 * i + 1] = val[i][1];
			newVal[3 * i + 2] = val[i][2];
		}
		// value_changed is updated before set_value, and both receive the same flattened array.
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
		// Integer division drops trailing floats, so eight floats give two vectors and the last
		// two floats are not sent.
		float[][] newVal = new float[val.length / 3][3];
		for (int i = 0; i < newVal.length; i++) {
			newVal[i][0] = val[i * 3];
			newVal[i][1] = val[i * 3 + 1];
			newVal[i][2] = val[i * 3 + 2];
		}
		
		client.matrix.vrml.MFVec3f value = new client.matrix.vrml.MFVec3f(newVal);
		try {
			office.sendRealTime(name, value, echo.getValue());
		} catch (java.io.IOException e) {
			System.out.println(name + " error sending value " + e);
		}
	}
	
}
