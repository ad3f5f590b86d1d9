/*
 * Stand-in for the exception of the outside signaling agent library (no registry serves it):
 * a request could not be sent.
 */
package hr.fer.tel.nims.dsa.client;

public class SignalingAgentException extends Exception {

    private static final long serialVersionUID = 1L;

    public SignalingAgentException(String message) {
        super(message);
    }
}
