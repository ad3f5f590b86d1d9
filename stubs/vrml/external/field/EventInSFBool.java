/* Stand-in for the VRML browser plug-in's External Authoring Interface: an SFBool eventIn. */
package vrml.external.field;

public class EventInSFBool extends EventIn<Boolean> {

    public EventInSFBool() {
        super(0);
    }
}
