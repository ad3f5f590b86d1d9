/*
 * Mirrors a rotation, held as a float array, between this node and other clients. A setValue
 * change is sent by update and, when localCopy is true, is also copied into valueChanged. A
 * message named like this node and carrying an SFRotation is written to valueChanged and then to
 * setValue. The other SF classes here follow this shape and differ only in field type and in the
 * type code they check.
 */
package client.custom_nodes;

import shout3d.core.Field;
import shout3d.core.FloatArrayField;

public class NetworkSFRotation extends NetworkState
{
    private float[] initialValue = {0, 0, 1, 0};
    public final FloatArrayField setValue = new FloatArrayField(this, "set_value", 32, initialValue);
    public final FloatArrayField valueChanged = new FloatArrayField(this, "value_changed", 32, initialValue);

    public NetworkSFRotation()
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
	    // update runs before the local copy, and update catches and prints an IOException, so a
	    // failed send still updates valueChanged.
	    update();

	    if (localCopy.getValue())
		valueChanged.setValue(setValue.getValue());
	}
        else super.onFieldChange(theField, userData);
    }

    public void handleMessage(String tagName, client.matrix.vrml.Field data)
    {
	if (tagName.equals(name) && data.getType() == 6)
	{
	    valueChanged.setValue(((client.matrix.vrml.SFRotation)data).getValue());
	    setValue.setValue(((client.matrix.vrml.SFRotation)data).getValue());
	}
    }

    public void update()
    {
	if (office == null) return;
	client.matrix.vrml.SFRotation value = new client.matrix.vrml.SFRotation(setValue.getValue());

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
