/* Stand-in for the Shout3D engine: a field holding one value. */
package shout3d.core;

public class FloatField extends Field<Float> {

    public FloatField(Node owner, String name, int type, Float value) {
        super(owner, name, type, value);
    }
}
