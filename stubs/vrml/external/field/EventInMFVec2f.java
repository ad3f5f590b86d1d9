/* Stand-in for the VRML browser plug-in's External Authoring Interface: an MFVec2f eventIn. */
package vrml.external.field;

public class EventInMFVec2f extends EventIn<float[][]> {

    public EventInMFVec2f() {
        super(17);
    }
}
