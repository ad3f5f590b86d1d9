/* Stand-in for the Shout3D engine: a field holding one value. */
package shout3d.core;

public class BooleanField extends Field<Boolean> {

    public BooleanField(Node owner, String name, int type, Boolean value) {
        super(owner, name, type, value);
    }
}
