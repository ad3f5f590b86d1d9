/* Stand-in for the Shout3D engine: a field holding an array. */
package shout3d.core;

public class StringArrayField extends Field<String[]> {

    public StringArrayField(Node owner, String name, int type, String[] value) {
        super(owner, name, type, value);
    }
}
