/* Stand-in for the VRML browser plug-in's External Authoring Interface: an MFVec3f eventIn. */
package vrml.external.field;

public class EventInMFVec3f extends EventIn<float[][]> {

    public EventInMFVec3f() {
        super(18);
    }
}
