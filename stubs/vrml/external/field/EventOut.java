/*
 * Stand-in for the VRML browser plug-in's External Authoring Interface (no registry serves it):
 * an eventOut of a node. The typed subclasses fix the value's type; setValue is the browser's
 * side, which fires the event to every observer.
 */
package vrml.external.field;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventOut<T> {

    private final int type;
    private volatile T value;
    private final List<Object[]> observers = new CopyOnWriteArrayList<>();

    protected EventOut(int type, T value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public T getValue() {
        return value;
    }

    public void advise(EventOutObserver observer, Object userData) {
        observers.add(new Object[] {observer, userData});
    }

    /** The browser's side: the event fires with a new value. */
    public void setValue(T value) {
        this.value = value;
        for (Object[] o : observers)
            ((EventOutObserver)o[0]).callback(this, System.currentTimeMillis() / 1000.0, o[1]);
    }
}
