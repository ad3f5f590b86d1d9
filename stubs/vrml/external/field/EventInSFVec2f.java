/* Stand-in for the VRML browser plug-in's External Authoring Interface: an SFVec2f eventIn. */
package vrml.external.field;

public class EventInSFVec2f extends EventIn<float[]> {

    public EventInSFVec2f() {
        super(9);
    }
}
