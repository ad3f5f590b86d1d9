/* Stand-in for the Shout3D engine: a field holding one value. */
package shout3d.core;

public class StringField extends Field<String> {

    public StringField(Node owner, String name, int type, String value) {
        super(owner, name, type, value);
    }
}
