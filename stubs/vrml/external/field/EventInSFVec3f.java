/* Stand-in for the VRML browser plug-in's External Authoring Interface: an SFVec3f eventIn. */
package vrml.external.field;

public class EventInSFVec3f extends EventIn<float[]> {

    public EventInSFVec3f() {
        super(10);
    }
}
