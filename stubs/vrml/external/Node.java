/*
 * Stand-in for the VRML browser plug-in's External Authoring Interface (no registry serves it):
 * a node of the loaded world. The browser's side builds it with add.
 */
package vrml.external;

import java.util.HashMap;
import java.util.Map;

import vrml.external.field.EventIn;
import vrml.external.field.EventOut;

public class Node {

    private final String type;
    private final Map<String, Object> events = new HashMap<>();

    public Node(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Unknown names give null here; the EAI throws InvalidEventInException.
     */
    public EventIn getEventIn(String name) {
        return (EventIn)events.get(name);
    }

    public EventOut getEventOut(String name) {
        return (EventOut)events.get(name);
    }

    /** The browser's side: gives the node an eventIn or eventOut of that name. */
    public Node add(String name, Object event) {
        events.put(name, event);
        return this;
    }
}
