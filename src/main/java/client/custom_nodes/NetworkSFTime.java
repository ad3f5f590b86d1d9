/*
 * Shares a double-precision time value over the network. A setValue write triggers a send through
 * update and, if localCopy is on, a copy into valueChanged. A message carrying SFTime data under
 * this node's name updates valueChanged first and then setValue. No send happens while office is
 * null.
 */
package client.custom_nodes;

import shout3d.core.DoubleField;
import shout3d.core.Field;

public class NetworkSFTime extends NetworkState
{
    public final DoubleField setValue = new DoubleField(this, "set_value", 0, 0.0);
    public final DoubleField valueChanged = new DoubleField(this, "value_changed", 0, 0.0);

    public NetworkSFTime()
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
	// A message whose type does not match is dropped silently, unlike in
	// SharedObject.handleMessage, which prints it.
	if (tagName.equals(name) && data.getType() == 8)
	{
	    valueChanged.setValue(((client.matrix.vrml.SFTime)data).getValue());
	    setValue.setValue(((client.matrix.vrml.SFTime)data).getValue());
	}
    }

    public void update()
    {
	if (office == null) return;
	client.matrix.vrml.SFTime value = new client.matrix.vrml.SFTime(setValue.getValue());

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
