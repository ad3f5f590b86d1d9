/* Stand-in for the VRML browser plug-in's External Authoring Interface: an SFRotation eventIn. */
package vrml.external.field;

public class EventInSFRotation extends EventIn<float[]> {

    public EventInSFRotation() {
        super(6);
    }
}
