/* Stand-in for the VRML browser plug-in's External Authoring Interface: an MFColor eventIn. */
package vrml.external.field;

public class EventInMFColor extends EventIn<float[][]> {

    public EventInMFColor() {
        super(11);
    }
}
