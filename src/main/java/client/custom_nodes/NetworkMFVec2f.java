package client.custom_nodes;

import shout3d.core.Field;
import shout3d.core.FloatArrayField;

public class NetworkMFVec2f extends NetworkState {

	private float[] initialValue = {0.0f, 0.0f};
	
	/** A new value to send over the network */
	public final FloatArrayField setValue = new FloatArrayField(this, "set_value", 39, initialValue);
	/** The current value. */
	public final FloatArrayField valueChanged = new FloatArrayField(this, "value_changed", 39, initialValue);
	
	/**
	 * Create a new MFVec2f instance
	 */
	public NetworkMFVec2f() {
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
		// Ignores messages meant for other nodes and messages that are not of type 17.
		if (! tagName.equals(name) || data.getType() != 17)
			return;
		float[][] val = ((client.matrix.vrml.MFVec2f)data).getValue();
		// Each vector becomes two floats, so three vectors give six floats: x0,y0,x1,y1,x2,y2.
		float[] newVal = new float[val.length * 2];
		for (int i = 0; i < val.length; i++) {
			newVal[2 * i] = val[i][0];
			newVal[2 * i + 1] = val[i][1];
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
		// Integer division drops an odd trailing float, so five floats give two vectors and the
		// fifth is not sent.
		float[][] newVal = new float[val.length / 2][2];
		for (int i = 0; i < newVal.length; i++) {
			newVal[i][0] = val[i * 2];
			newVal[i][1] = val[i * 2 + 1];
		}
		
		client.matrix.vrml.MFVec2f value = new client.matrix.vrml.MFVec2f(newVal);
		try {
			office.sendRealTime(name, value, echo.getValue());
		} catch (java.io.IOException e) {
			System.out.println(name + " error sending value " + e);
		}
	}
}
