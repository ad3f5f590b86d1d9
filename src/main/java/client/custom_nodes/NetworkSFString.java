/*
 * Keeps a string in step across clients using the shared NetworkState pattern. A setValue change
 * is sent by update and then copied to valueChanged if localCopy is set. handleMessage accepts
 * only SFString data tagged with this node's name and writes it into both fields. The echo flag is
 * passed along with each send.
 */
package client.custom_nodes;

import shout3d.core.Field;
import shout3d.core.StringField;

public class NetworkSFString extends NetworkState
{
    public final StringField setValue = new StringField(this, "set_value", 0, "");
    public final StringField valueChanged = new StringField(this, "value_changed", 0, "");

    public NetworkSFString()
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
	if (tagName.equals(name) && data.getType() == 7)
	{
	    // valueChanged is set first; the network drops the send that the setValue write makes.
	    valueChanged.setValue(((client.matrix.vrml.SFString)data).getValue());
	    setValue.setValue(((client.matrix.vrml.SFString)data).getValue());
	}
    }

    public void update()
    {
	// With no network yet, update returns without sending, but onFieldChange still copies the
	// value to valueChanged, so the node works locally before setNetwork is called.
	if (office == null) return;
	client.matrix.vrml.SFString value = new client.matrix.vrml.SFString(setValue.getValue());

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
