/*
 * Stand-in for the VRML browser plug-in's External Authoring Interface (no registry serves it):
 * an eventIn of a node. getValue is the browser's side, reading what was last sent in.
 */
package vrml.external.field;

public class EventIn<T> {

    private final int type;
    private volatile T value;

    protected EventIn(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /** The browser's side: the value last sent to this eventIn. */
    public T getValue() {
        return value;
    }
}
