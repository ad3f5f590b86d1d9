/*
 * Networks a three-component float vector in the same way as the other SF nodes. Writing setValue
 * sends the value and, with localCopy on, copies it to valueChanged. SFVec3f messages under this
 * node's name set valueChanged and then setValue.
 */
package client.custom_nodes;

import shout3d.core.Field;
import shout3d.core.FloatArrayField;

public class NetworkSFVec3f extends NetworkState
{
    private float[] initialValue = {0, 0, 0};
    public final FloatArrayField setValue = new FloatArrayField(this, "set_value", 12, initialValue);
    public final FloatArrayField valueChanged = new FloatArrayField(this, "value_changed", 12, initialValue);

    public NetworkSFVec3f()
    {
	setValue.addFieldObserver(this, null);
	valueChanged.addFieldObserver(this, null);
    }

    protected void finalize() throws Throwable
    {
	setValue.removeFieldObserver(this);
	valueChanged.removeFieldObserver(this);
	super.finalize();
    }

    public void onFieldChange(Field theField, Object userData)
    {
        if (theField == setValue)
	{
	    update();

	    if (localCopy.getValue())
		valueChanged.setValue(setValue.getValue());
	}
        else super.onFieldChange(theField, userData);
    }

    public void handleMessage(String tagName, client.matrix.vrml.Field data)
    {
	if (tagName.equals(name) && data.getType() == 10)
	{
	    valueChanged.setValue(((client.matrix.vrml.SFVec3f)data).getValue());
	    setValue.setValue(((client.matrix.vrml.SFVec3f)data).getValue());
	}
    }

    public void update()
    {
	if (office == null) return;
	// A fresh message value is built from the current setValue on each call, so update can also be
	// called from outside, as SharedObject.update does, to resend the present value.
	client.matrix.vrml.SFVec3f value = new client.matrix.vrml.SFVec3f(setValue.getValue());

	try
	{
	    office.sendRealTime(name, value, echo.getValue());
	}
        catch(java.io.IOException e)
	{
	    java.lang.System.out.println(name + " error sending value " + e);
	}
    }
}
