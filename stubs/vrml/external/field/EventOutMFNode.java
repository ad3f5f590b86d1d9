/* Stand-in for the VRML browser plug-in's External Authoring Interface: an MFNode eventOut. */
package vrml.external.field;

import vrml.external.Node;

public class EventOutMFNode extends EventOut<Node[]> {

    public EventOutMFNode(Node[] value) {
        super(20, value);
    }
}
