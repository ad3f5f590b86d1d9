/*
 * Links a VRML node to a Network. The constructor reads the node's tag, cont and echo outputs and
 * subscribes to value_tonet. In non-continuous mode each local change is sent at once. In
 * continuous mode a change only sets a flag, and a thread polling every 100 ms sends the latest
 * value. Incoming messages with a matching tag are written to value_fromnet. The last value sent
 * or received is kept so that update can resend it without echo. delete stops the thread and makes
 * callbacks return at once.
 */
package client.matrix.deck.eai;

import client.matrix.deck.ConsumerException;
import client.matrix.deck.Network;
import client.matrix.deck.RealTimeConsumer;
import client.matrix.vrml.Field;
import client.matrix.vrml.InvalidFieldException;

import java.io.IOException;

import vrml.external.Node;
import vrml.external.field.EventIn;
import vrml.external.field.EventOut;
import vrml.external.field.EventOutObserver;
import vrml.external.field.EventOutSFBool;
import vrml.external.field.EventOutSFString;

public class Route implements RealTimeConsumer, EventOutObserver,Runnable{

	private String name;
	private Node myNode; 
	private boolean continous = false;
	/**
	 * These volatile fields are written by the VRML callback thread and read by the runner thread.
	 */
	private volatile boolean valChanged = false;
	private boolean echo = false;
	private volatile boolean dead = false;
	private EventOut callingEvent;
	private EventIn fromnet;
	private Network postOffice;
	private volatile Field val = null;
	private Field lastVal = null;
	private int type; 
	private volatile Thread runner = null;


	/**
	 * Constructor; creates new Route in VRML Node netnode; sends it's updates to office; 
	 */
	public Route(Node netnode, Network office) throws RuntimeException{
		postOffice = office;

		myNode = netnode;
		// The casts throw ClassCastException if the node's tag, cont or echo outputs are not of
		// these types.
		name = ((EventOutSFString)(myNode.getEventOut("tag"))).getValue();
		continous = ((EventOutSFBool)(myNode.getEventOut("cont"))).getValue();
		echo =  ((EventOutSFBool)(myNode.getEventOut("echo"))).getValue();

		callingEvent = myNode.getEventOut("value_tonet"); 
		fromnet = myNode.getEventIn("value_fromnet");
		type = callingEvent.getType();

		callingEvent.advise(this, new Integer(0)); 
		try{
			// This seeds lastVal with the node's current value, so update has something to send
			// before any change. If the conversion fails, lastVal stays null and update sends
			// nothing.
			lastVal = Field.makeField(callingEvent);
		}
		catch(InvalidFieldException e){
			System.err.println("Route " + name + " exeption in constructor " + e);
		}

		if(continous){
			runner = new Thread(this,name);
			runner.start(); 
		}
	}


	public void setName(String name){
		this.name = name;  
	}


	public String getName(){
		return name; 
	}


	/**
	 * This method receives the messages from the network and updates the VRML location. 
	 */
	public void handleMessage(String tag, Field data) throws ConsumerException{
		// A message is applied only when its tag equals this route's name; any other tag is
		// refused with ConsumerException.
		if(!tag.equals(name)){
			throw new ConsumerException(name + " matches not " + tag);
		}
		try{
			Field.setEventIn(fromnet, data);  
			lastVal = data;
		}
		catch(Exception e){
			throw new ConsumerException(name + "\n\t" + e);
		}
	}

	public void update(){ 
		try{
			if(lastVal != null)
				postOffice.sendRealTime(name, lastVal,false);
		}
		catch(IOException e){
			System.err.println("IOEx in route " + name + "\n\t" + e);
		}
	}


	/**
	 * Executed in the Continuous = true mode 
	 */
	public void run(){ 
		// The loop ends once delete sets runner to null, because the current thread then no longer
		// matches it.
		while(Thread.currentThread() == runner){
			try{
				if(valChanged){
					// Cleared before the send, so a change made during the send is sent next time.
					valChanged = false; 
					postOffice.sendRealTime(name,val,echo);
					lastVal = val;  
				}
				// At most one send happens per 100 ms, and only the newest val is sent. Changes
				// that are overwritten within one interval are never sent.
				Thread.sleep(100);
			}
			catch(InterruptedException e){

			}
			catch(IOException e){
				System.err.println("IOEx in route " + name + ".run\n\t" + e); 
			}

		}
	}


	/**
	 * Callback fuction, receiving local location updates (in the VRML World). 
	 */
	public void callback(EventOut value, double time, Object data){

		if(dead){
			return; 
		}

		try{ 
			if(value == null){
				System.err.println("Got null value from " + name );
				return; 
			}
			else if(!(value instanceof EventOut)){
				System.err.println("value of class " + value.getClass().getName() + " from " + name );
				return; 
			}
			val = Field.makeField(value);

			// Here lastVal is only updated after a successful send. If sendRealTime throws, the
			// error is printed and lastVal keeps its old value.
			if(!continous){
				postOffice.sendRealTime(name,val,echo);
				lastVal = val;
				valChanged = false; 
			}
			else{
				valChanged = true;
			}

		}
		catch(Exception e){
			System.err.println("Error converting msg from " + data + ":" + e);
		}
	}


	/**
	 * Stop the route thread and ignore further callbacks
	 */

	public void delete() throws RuntimeException{
		// The thread sees this at its next loop check, within about 100 ms. A send that is already
		// under way still completes.
		runner = null; 
		dead = true; 
	}


}
