/* Stand-in for the Shout3D engine: a field holding an array. */
package shout3d.core;

public class FloatArrayField extends Field<float[]> {

    public FloatArrayField(Node owner, String name, int type, float[] value) {
        super(owner, name, type, value);
    }
}
