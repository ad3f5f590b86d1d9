/* Stand-in for the VRML browser plug-in's External Authoring Interface: an MFString eventIn. */
package vrml.external.field;

public class EventInMFString extends EventIn<String[]> {

    public EventInMFString() {
        super(16);
    }
}
