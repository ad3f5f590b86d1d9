package client.matrix.deck.eai;

import client.matrix.deck.ConsumerException;
import client.matrix.deck.Network;
import client.matrix.deck.RealTimeConsumer;
import client.matrix.vrml.Field;

import java.util.Enumeration;
import java.util.Vector;

import vrml.external.Browser;
import vrml.external.Node;
import vrml.external.field.EventInSFBool;
import vrml.external.field.EventOutMFFloat;
import vrml.external.field.EventOutMFNode;

/**
 * This class prepares a world for deck execution i.e. creating and storing handles to
 * important nodes and proxies ...
 */
public class WorldObject implements RealTimeConsumer {
  private String		name;
  private Node		root=null;
  private Node		proxy;
  private Network		postOffice;
  private Vector		states=new Vector();
  private float 		offset;
  private Vector 		gates=new Vector();

  /**
   * Scans the loaded world: binds the first Fog, Background and NavigationInfo nodes,
   * the selected Viewpoint, and registers network routes and gates.
   */
  public WorldObject(SO object, Browser browser, Network postOffice,Beta beta,int vpIndex) throws ConsumerException{
    int i;

    name=object.getName();
    this.postOffice=postOffice;
    Node xform=object.getTransform();
    Node[]	nodes;
    boolean vpBound=false;
    boolean fogBound=false;
    boolean backBound=false;
    boolean infoBound=false;

    // nothing to do when no nodes are loaded
    nodes=((EventOutMFNode)xform.getEventOut("children_changed")).getValue();
    // When the transform reports no children the constructor returns early, so offset stays 0,
    // proxy stays null and no routes or gates are registered.
    if (nodes==null) {
      System.out.println(name+" nodes not loaded !");
      return;
    }

    // Default offset, used when no NavigationInfo is found below.
    offset=1.6f;
    try {
       // The children are read a second time so that a failure here surfaces as a
       // ConsumerException instead of an unchecked error.
       nodes=((EventOutMFNode)object.getTransform().getEventOut("children_changed")).getValue();
    }
    catch (Exception e){
      System.out.println("PANIC : can't get world nodes "+e);
      throw new ConsumerException("Error accessing loaded world !");
    }

    Node infoNode=null;

    // Only the first Group child is scanned; any later Group nodes and all non-Group siblings are
    // ignored.
    for (i=0;i<nodes.length;i++){
      if (nodes[i].getType().equals("Group")){
        infoNode=nodes[i];
        break;
      }
    }

    if (infoNode==null) {
      System.err.println ("PANIC : Couldn't get Info node !");
      throw new ConsumerException("Loaded world format is wrong !");
    }
    nodes=((EventOutMFNode)infoNode.getEventOut("children")).getValue();
    System.out.println("Parsing world : "+nodes.length+" children ");
    // a positive index is shifted down by two; the viewpoint is bound once the index reaches -1
    if (vpIndex>0)
        vpIndex-=2;
    for (i=0;i<nodes.length;i++){
      System.out.println("Node "+i+" "+nodes[i].getType());
      if (nodes[i].getType().equals("ProximitySensor")){
        // Each ProximitySensor overwrites the previous one, so the last one in the list becomes
        // the proxy.
        proxy=nodes[i];
      }
      else if (nodes[i].getType().startsWith("Network")){
        // The world name is prefixed so that the route name matches what delete later passes to
        // removeConsumer.
        Route route=new Route (nodes[i],postOffice);
        route.setName(name+"_"+route.getName());
        states.addElement(route);
        postOffice.addConsumer(route);
      }
      else if (nodes[i].getType().equals("Matrix_Gate")){
        // Gates are kept apart from states, so update and delete never touch them.
        gates.addElement(new Gate(nodes[i],beta));
      }
      else if (nodes[i].getType().equals("Viewpoint")){
        if (!vpBound){
          // The index is counted down once per Viewpoint. For example, 3 becomes 1, then 0, then
          // -1, so the third Viewpoint is bound; -1 binds the first. An index below -1 binds none.
          if (vpIndex==-1){
            ((EventInSFBool)nodes[i].getEventIn("set_bind")).setValue(true);
            vpBound=true;
          } else
            vpIndex--;
        }
      }
      else if (nodes[i].getType().equals("Fog")){
        if (!fogBound){
          ((EventInSFBool)nodes[i].getEventIn("set_bind")).setValue(true);
          fogBound=true;
        }
      }
      else if (nodes[i].getType().equals("Background")){
       if (!backBound){
         ((EventInSFBool)nodes[i].getEventIn("set_bind")).setValue(true);
         backBound=true;
       }
      }
      else if (nodes[i].getType().equals("NavigationInfo")){
        // Only the first NavigationInfo is bound. Its avatarSize must hold at least two values,
        // because index 1 is read; in VRML97 that value is the viewer height above the terrain.
        if (!infoBound){
          ((EventInSFBool)nodes[i].getEventIn("set_bind")).setValue(true);
          float[] help=((EventOutMFFloat)nodes[i].getEventOut("avatarSize")).getValue();
          offset=help[1];
          infoBound=true;
        }
      }
      else
         System.out.println("Hickup with "+i+"th node "+nodes[i].getType());
    }
  }

  /**
   * offset is the second avatarSize value of the bound NavigationInfo (1.6 by default)
   */
  public float getOffset(){
    return offset;
  }

  /**
   * getProxy returns the proxy associated with the world
   */
  public Node getProxy(){
    return proxy;
  }

  public String getName() {
    return name;
  }

  /**
   * A WorldObject accepts no messages; this always throws.
   */
  public void handleMessage(String tag,Field data) throws ConsumerException{
    throw new ConsumerException("WorldObject should not receive any messages !");
  }

  /**
   * Updates all state consumers (routes) of this world.
   */
  public void update(){
    // Only the routes in states are updated, in the order they appeared in the world.
    Enumeration list=states.elements();

    while (list.hasMoreElements()){
      ((RealTimeConsumer)list.nextElement()).update();
    }
  }

  /**
   * Removes the world's state consumers from the post office.
   */
  public void delete() throws RuntimeException {
    // Consumers are removed by name. States is then emptied, so a later update does nothing.
    Enumeration list=states.elements();

    // deleting the world's state consumers from the post office
    while (list.hasMoreElements()){
      postOffice.removeConsumer(((RealTimeConsumer)list.nextElement()).getName());
    }

    // clear old state
    states.removeAllElements();
  }
}
