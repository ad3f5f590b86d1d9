/* Stand-in for the VRML browser plug-in's External Authoring Interface: an MFRotation eventIn. */
package vrml.external.field;

public class EventInMFRotation extends EventIn<float[][]> {

    public EventInMFRotation() {
        super(15);
    }
}
