package client.matrix.deck.eai;

import client.custom_nodes.Matrix_Gate;
import client.matrix.deck.ConsumerException;
import client.matrix.deck.GateListener;
import client.matrix.deck.Network;

import vrml.external.Browser;

/**
 * The deck: holds the browser, the network and the world the user is in, and takes the user
 * through a gate from one world to the next.
 */
public class Beta implements GateListener{
	private Browser browser;
	private Network postOffice;
	private WorldObject world;


	/**
	 * Enters the first world, binding the viewpoint of index vpIndex.
	 */
	public Beta(Browser browser, Network office, String world, int vpIndex) throws ConsumerException{
		this.browser = browser;
		postOffice = office;
		enter(world, vpIndex);
	}


	/**
	 * Leaves the current world, which deletes its routes, and enters the target, binding its first
	 * viewpoint.
	 */
	public void gateFired(String target) throws ConsumerException{
		// The old world is removed first, which calls its delete, and only then is the target
		// entered.
		postOffice.removeConsumer(world.getName());
		enter(target, 1);
	}


	/**
	 * Errors are printed, because GateListener's gateFired declares no checked exception.
	 */
	public void gateFired(Matrix_Gate gate){
		try{
			gateFired(gate.target.getValue());
		}
		catch(ConsumerException e){
			System.err.println("Ex in gate " + e);
		}
	}


	private void enter(String name, int vpIndex) throws ConsumerException{
		world = new WorldObject(new SO(name, browser.getNode(name)), browser, postOffice, this, vpIndex);
		// Registering the new world also asks the other clients to update it.
		postOffice.addConsumer(world);
	}
}
