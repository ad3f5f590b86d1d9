/* Stand-in for the VRML browser plug-in's External Authoring Interface: an SFColor eventIn. */
package vrml.external.field;

public class EventInSFColor extends EventIn<float[]> {

    public EventInSFColor() {
        super(1);
    }
}
