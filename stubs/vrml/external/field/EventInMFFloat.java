/* Stand-in for the VRML browser plug-in's External Authoring Interface: an MFFloat eventIn. */
package vrml.external.field;

public class EventInMFFloat extends EventIn<float[]> {

    public EventInMFFloat() {
        super(12);
    }
}
