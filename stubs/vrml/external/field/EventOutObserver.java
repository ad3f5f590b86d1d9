/*
 * Stand-in for the VRML browser plug-in's External Authoring Interface (no registry serves it):
 * the observer of an eventOut.
 */
package vrml.external.field;

public interface EventOutObserver {

    void callback(EventOut value, double timeStamp, Object userData);
}
