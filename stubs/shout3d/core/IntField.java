/* Stand-in for the Shout3D engine: a field holding one value. */
package shout3d.core;

public class IntField extends Field<Integer> {

    public IntField(Node owner, String name, int type, Integer value) {
        super(owner, name, type, value);
    }
}
