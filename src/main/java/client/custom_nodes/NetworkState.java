/*
 * Base for the networked value nodes. It holds the tag, localCopy, echo and cont fields, the
 * network name and the Network reference that subclasses send through. The name comes from tag or
 * setName, and the Network comes from setNetwork. delete drops the Network, so a later update
 * returns without sending. handleMessage and update do nothing here, and subclasses override them.
 */
package client.custom_nodes;

import client.matrix.deck.Network;
import client.matrix.deck.RealTimeConsumer;

import shout3d.core.BooleanField;
import shout3d.core.Field;
import shout3d.core.FieldObserver;
import shout3d.core.Node;
import shout3d.core.StringField;

public class NetworkState extends Node implements FieldObserver, RealTimeConsumer
{
    public final StringField tag = new StringField(this, "tag", 0, "");
    public final BooleanField localCopy = new BooleanField(this, "localCopy", 0, true);
    public final BooleanField echo = new BooleanField(this, "echo", 0, true);
    public final BooleanField cont = new BooleanField(this, "cont", 0, false);

    protected String name;
    protected Network office;

    public NetworkState()
    {
	tag.addFieldObserver(this, null);
	localCopy.addFieldObserver(this, null);
	echo.addFieldObserver(this, null);
	cont.addFieldObserver(this, null);
    }

    protected void finalize() throws Throwable
    {
	tag.removeFieldObserver(this);
	localCopy.removeFieldObserver(this);
	echo.removeFieldObserver(this);
	cont.removeFieldObserver(this);

	super.finalize();
    }

    public void setNetwork(Network network)
    {
	office = network;
    }

    public void setName(String name)
    {
	this.name = name;
    }

    public String getName()
    {
	return name;
    }

    public void handleMessage(String tag, client.matrix.vrml.Field data)
    {
    }

    public void update()
    {
    }

    public void delete()
    {
	office = null;
    }

    public void onFieldChange(Field field, Object data)
    {
	if (field == tag)
	{
	    // Only the first tag value sets the name; later tag changes, and any tag change after
	    // setName has given a non-null name, are ignored.
	    if (name == null) name = tag.getValue();
	}
    }
}
