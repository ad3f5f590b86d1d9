package client.custom_nodes;

import client.matrix.deck.GateListener;

import shout3d.core.BooleanField;
import shout3d.core.Field;
import shout3d.core.FieldObserver;
import shout3d.core.Node;
import shout3d.core.StringField;

/**
 * The VRML Matrix_Gate node.
 *
 */
public class Matrix_Gate extends Node implements FieldObserver {

	/** the target of the gate */
	public final StringField target = new StringField(this, "target", 0, "");
	/** The state. Each change fires the gate. */
	public final BooleanField activate = new BooleanField(this, "activate", 0, true);
	/** A listener of this class */
	protected GateListener listener;
	
	/**
	 * Create a new gate instance
	 */
	public Matrix_Gate() {
		activate.addFieldObserver(this, null);
	}

	protected void finalize() throws Throwable {
		activate.removeFieldObserver(this);
		super.finalize();
	}
	
	/**
	 * Set the gate listener to fire when the event occurs
	 *
	 * @param listener the listener to set
	 */
	public void setGateListener(GateListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Any change of activate fires the gate, whether true or false. With no listener set, nothing
	 * happens.
	 */
	public void onFieldChange(Field theField, Object data) {
		if (theField == activate && listener != null) 
			listener.gateFired(this);
	}
}
