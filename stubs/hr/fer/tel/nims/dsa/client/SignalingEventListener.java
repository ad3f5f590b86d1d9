/*
 * Stand-in for the listener interface of the outside signaling agent library (no registry serves
 * it): the events the SignalingAgent stand-in raises from what the SIP service sends.
 */
package hr.fer.tel.nims.dsa.client;

public interface SignalingEventListener {

    void handleClientRegisteredEvent();

    void handleClientRegistrationFailedEvent();

    /** The service answered the service requirements (INFO) with 200; the status line. */
    void handleServiceRequirementsChangedEvent(String message);

    /** The service sent a parameter offer; the offered SDP. */
    void handleSessionParameterOffer(String sdpParameters);

    /** The service answered the INVITE with 200; its service description. */
    void handleSessionEstablishedEvent(String serviceDescription);

    /** The service answered a re-INVITE with 200; its service description. */
    void handleSessionUpdatedEvent(String serviceDescription);

    /** The service answered the INVITE with an error; the status line. */
    void handleSessionEstablishmentFailedEvent(String message);

    /** The service answered a re-INVITE or an INFO with an error; the status line. */
    void handleSessionUpdateFailedEvent(String message);

    /** The service answered the BYE with 200. */
    void handleSessionTerminatedEvent();
}
