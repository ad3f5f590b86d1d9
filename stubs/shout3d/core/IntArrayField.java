/* Stand-in for the Shout3D engine: a field holding an array. */
package shout3d.core;

public class IntArrayField extends Field<int[]> {

    public IntArrayField(Node owner, String name, int type, int[] value) {
        super(owner, name, type, value);
    }
}
