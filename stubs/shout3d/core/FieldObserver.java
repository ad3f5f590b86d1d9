/*
 * Stand-in for the Shout3D engine (a host no registry serves): the observer of a field.
 */
package shout3d.core;

public interface FieldObserver {

    void onFieldChange(Field field, Object userData);
}
