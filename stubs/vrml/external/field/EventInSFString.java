/* Stand-in for the VRML browser plug-in's External Authoring Interface: an SFString eventIn. */
package vrml.external.field;

public class EventInSFString extends EventIn<String> {

    public EventInSFString() {
        super(7);
    }
}
