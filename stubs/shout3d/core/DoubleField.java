/* Stand-in for the Shout3D engine: a field holding one value. */
package shout3d.core;

public class DoubleField extends Field<Double> {

    public DoubleField(Node owner, String name, int type, Double value) {
        super(owner, name, type, value);
    }
}
