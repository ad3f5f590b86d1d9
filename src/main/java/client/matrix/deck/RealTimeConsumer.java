package client.matrix.deck;

import client.matrix.vrml.Field;

/**
 * A receiver of the network's real time messages, registered under its name.
 */
public interface RealTimeConsumer {

    /**
     * @return the tag this consumer is registered under
     */
    String getName();

    /**
     * Process a message received over the network
     *
     * @param tag the tag of the message
     * @param data the value it carries
     * @exception ConsumerException The message can't be handled here
     */
    void handleMessage(String tag, Field data) throws ConsumerException;

    /**
     * Send the current value again, asked for by another client that registers a consumer of
     * this name.
     */
    void update();

    /**
     * Called once the consumer is removed from the network.
     */
    void delete();
}
