package client.matrix.deck;

import client.custom_nodes.Matrix_Gate;

/**
 * Listens for the firing of a Matrix_Gate node.
 */
public interface GateListener {

    /**
     * @param gate the gate that fired
     */
    void gateFired(Matrix_Gate gate);
}
