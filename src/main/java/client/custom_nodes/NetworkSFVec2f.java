/*
 * Networks a two-component float vector held in a FloatArrayField. Local writes to setValue are
 * sent by update and copied to valueChanged depending on localCopy. Incoming SFVec2f messages
 * tagged with this node's name refresh both fields, valueChanged first. Send failures are printed
 * and otherwise ignored.
 */
package client.custom_nodes;

import shout3d.core.Field;
import shout3d.core.FloatArrayField;

public class NetworkSFVec2f extends NetworkState
{
    private float[] initialValue = {0, 0};
    public final FloatArrayField setValue = new FloatArrayField(this, "set_value", 0, initialValue);
    public final FloatArrayField valueChanged = new FloatArrayField(this, "value_changed", 0, initialValue);

    public NetworkSFVec2f()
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

	    // With localCopy false, a local write is only sent, and valueChanged then changes only
	    // through handleMessage.
	    if (localCopy.getValue())
		valueChanged.setValue(setValue.getValue());
	}
        else super.onFieldChange(theField, userData);
    }

    public void handleMessage(String tagName, client.matrix.vrml.Field data)
    {
	if (tagName.equals(name) && data.getType() == 9)
	{
	    valueChanged.setValue(((client.matrix.vrml.SFVec2f)data).getValue());
	    setValue.setValue(((client.matrix.vrml.SFVec2f)data).getValue());
	}
    }

    public void update()
    {
	if (office == null) return;
	client.matrix.vrml.SFVec2f value = new client.matrix.vrml.SFVec2f(setValue.getValue());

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
