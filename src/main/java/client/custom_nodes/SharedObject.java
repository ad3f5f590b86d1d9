/*
 * Places a shared object in the scene and ties its position, orientation and networked state nodes
 * to a Network. setViewer routes position and orientation into the Transform's translation and
 * rotation, so a value written by handleMessage moves the object. setNetwork renames each node in
 * states under this object's name and registers it as a consumer. update asks those nodes to send
 * their current values, and delete unregisters them.
 */
package client.custom_nodes;

import client.matrix.deck.Network;
import client.matrix.deck.RealTimeConsumer;
import client.matrix.vrml.Field;
import client.matrix.vrml.SFRotation;
import client.matrix.vrml.SFVec3f;

import shout3d.core.BooleanField;
import shout3d.core.FloatArrayField;
import shout3d.core.Node;
import shout3d.core.NodeArrayField;
import shout3d.core.Shout3DViewer;
import shout3d.core.StringField;
import shout3d.core.Transform;

public class SharedObject extends Transform implements RealTimeConsumer
{
    private float[] initPos = {0, 0, 0};
    private float[] initRot = {0, 0, 1, 0};
    private Node[] initStates = {};

    public final StringField name = new StringField(this, "name", 0, "");
    public final BooleanField isPilot = new BooleanField(this, "isPilot", 0, false);
    public final BooleanField isAvatar = new BooleanField(this, "isAvatar", 0, false);
    public final FloatArrayField position = new FloatArrayField(this, "position", 12, initPos);
    public final FloatArrayField orientation = new FloatArrayField(this, "orientation", 32, initRot);
    public final BooleanField isVisible = new BooleanField(this, "isVisible", 0, true);
    public final NodeArrayField states = new NodeArrayField(this, "states", 0, initStates);

    protected Network postOffice;

    protected void finalize() throws Throwable
    {
	super.finalize();
    }

    public void setViewer(Shout3DViewer v)
    {
	super.setViewer(v);

	v.addRoute(position, translation);
	// The setValue after each route copies the current value at once, so the transform matches
	// before any later change.
	translation.setValue(position.getValue());

	v.addRoute(orientation, rotation);
	rotation.setValue(orientation.getValue());
    }

    public void setNetwork(Network p)
    {
	postOffice = p;

	Node[] list = states.getValue();
	System.out.println(getName() + " #states " + list.length);

	// prefix each state's name with this object's name and register it
	for (int i = 0; i < list.length; i++)
	{
	    // Every entry of states must be a NetworkState, or this cast throws.
	    NetworkState ns = (NetworkState)list[i];

	    // For an object named car and a state tagged door, the state becomes car_door; a second
	    // setNetwork call prefixes it again, giving car_car_door.
	    ns.setName(getName() + "_" + ns.getName());
	    ns.setNetwork(postOffice);

	    postOffice.addConsumer(ns);
	}
    }

    public void setName(String n)
    {
	name.setValue(n);
    }

    public String getName()
    {
	return name.getValue();
    }

    public void handleMessage(String tag, Field data)
    {
	if (tag.equals(name.getValue()))
	{
	    // Vector data sets position and rotation data sets orientation; the same type codes are
	    // the ones checked by NetworkSFVec3f and NetworkSFRotation.
	    if (data.getType() == 10)
	    {
		position.setValue(((SFVec3f)data).getValue());
	    }
	    else if (data.getType() == 6)
	    {
		orientation.setValue(((SFRotation)data).getValue());
	    }
	    else System.out.println(name.getValue() + " error wrong field type " + data.getType());
	}
    }

    public void update()
    { 
	System.out.println(name.getValue() + " got an update message");
	// The states send only when isAvatar and isPilot are both true; any other object just logs the
	// request.
	if (!isAvatar.getValue() || !isPilot.getValue()) return;

	System.out.println(name.getValue() + " is updating");

	Node[] list = states.getValue();

	for (int i = 0; i < list.length; i++)
	    ((RealTimeConsumer)list[i]).update();
    }

    public void delete()
    {
	Node[] list = states.getValue();

	for (int i = 0; i < list.length; i++)
	    postOffice.removeConsumer(((RealTimeConsumer)list[i]).getName());

	postOffice = null;
    }
}
