package client.matrix.deck.eai;

import vrml.external.Node;

/**
 * A world as the deck sees it: its name and the transform node whose children are the world.
 */
public class SO {
	private String name;
	private Node transform;


	/**
	 * Beta makes one of these for each world entered, holding the node the browser has under that
	 * name.
	 */
	public SO(String name, Node transform){
		this.name = name;
		this.transform = transform;
	}


	public String getName(){
		return name;
	}


	public Node getTransform(){
		return transform;
	}
}
