/* Stand-in for the Shout3D engine: a field holding an array. */
package shout3d.core;

public class NodeArrayField extends Field<Node[]> {

    public NodeArrayField(Node owner, String name, int type, Node[] value) {
        super(owner, name, type, value);
    }
}
