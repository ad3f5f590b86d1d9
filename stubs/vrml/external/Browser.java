/*
 * Stand-in for the VRML browser plug-in's External Authoring Interface (no registry serves it):
 * the browser, holding the named nodes of the loaded worlds.
 */
package vrml.external;

import java.util.HashMap;
import java.util.Map;

public class Browser {

    private final Map<String, Node> nodes = new HashMap<>();

    public Node getNode(String name) {
        // Unknown names give null here; the EAI throws InvalidNodeException.
        return nodes.get(name);
    }

    /** The browser's side: names a node of a loaded world. */
    public void addNode(String name, Node node) {
        nodes.put(name, node);
    }
}
