/*
 * Stand-in for the Shout3D engine (a host no registry serves): the viewer, which routes fields.
 */
package shout3d.core;

public class Shout3DViewer {

    /** Copies each later change of from into to. */
    public void addRoute(Field from, Field to) {
        from.addFieldObserver((field, data) -> to.setValue(from.getValue()), null);
    }
}
