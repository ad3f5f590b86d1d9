/*
 * Shares one integer between this scene node and other clients through a Network. A local write to
 * setValue makes onFieldChange call update, which sends the value under this node's name. When
 * localCopy is on, it then mirrors the value into valueChanged. A matching incoming message goes
 * the other way and writes both fields, so anything routed from valueChanged sees local and remote
 * changes alike.
 */
package client.custom_nodes;

import shout3d.core.Field;
import shout3d.core.IntField;

public class NetworkSFInt32 extends NetworkState
{
    public final IntField setValue = new IntField(this, "set_value", 0, 0);
    public final IntField valueChanged = new IntField(this, "value_changed", 0, 0);

    public NetworkSFInt32()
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
	// A message is taken only when its tag equals name and its type code is the one cast to
	// SFInt32 below; while name is still null, String.equals is false and nothing is received.
	if (tagName.equals(name) && data.getType() == 4)
	{
	    // valueChanged is set before setValue; the send that setValue's observer makes is dropped
	    // by the network, which does not send on a value it is handing.
	    valueChanged.setValue(((client.matrix.vrml.SFInt32)data).getValue());
	    setValue.setValue(((client.matrix.vrml.SFInt32)data).getValue());
	}
    }

    public void update()
    {
	if (office == null) return;
	client.matrix.vrml.SFInt32 value = new client.matrix.vrml.SFInt32(setValue.getValue());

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
