/*
 * Stand-in for the Shout3D engine (a host no registry serves): a field of a node. The typed
 * subclasses fix the value's type. setValue notifies the observers only when the value changes,
 * arrays compared by content.
 */
package shout3d.core;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class Field<T> {

    private volatile T value;
    private final List<Object[]> observers = new CopyOnWriteArrayList<>();

    public Field(Node owner, String name, int type, T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        if (Objects.deepEquals(this.value, value))
            return;
        this.value = value;
        for (Object[] o : observers)
            ((FieldObserver)o[0]).onFieldChange(this, o[1]);
    }

    public void addFieldObserver(FieldObserver observer, Object userData) {
        observers.add(new Object[] {observer, userData});
    }

    public void removeFieldObserver(FieldObserver observer) {
        observers.removeIf(o -> o[0] == observer);
    }
}
