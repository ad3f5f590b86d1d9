/*
 * Relays a VRML node's isActive event to the deck passed in: each callback hands the event's
 * string value to gateFired, while null or non-string events and exceptions from gateFired are
 * only printed to standard error.
 */
package client.matrix.deck.eai;

import vrml.external.Node;
import vrml.external.field.EventOut;
import vrml.external.field.EventOutObserver;
import vrml.external.field.EventOutSFString;

public class Gate implements EventOutObserver{
	private String target; 
	private EventOut callingEvent;
	private Beta deck;
	private Node gate;


	public Gate(Node gate, Beta d) throws RuntimeException{
		deck = d; 

		this.gate = gate;
		callingEvent = gate.getEventOut("isActive"); 
		// The Integer tag comes back as the callback's data argument, which is never read.
		callingEvent.advise(this, new Integer(0)); 
	}


	public void callback(EventOut value, double time, Object data){

		if(value == null){
			System.err.println("Got null value from gate");
			return; 
		}
		else if(!(value instanceof EventOutSFString)){
			System.err.println("value of class " + value.getClass().getName() + " from gate");
			return; 
		}

		try{
			deck.gateFired(((EventOutSFString)value).getValue());
		}
		catch(Exception e){
			System.err.println("Ex in gate " + e);
		}
	}


}
