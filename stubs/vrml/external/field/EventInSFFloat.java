/* Stand-in for the VRML browser plug-in's External Authoring Interface: an SFFloat eventIn. */
package vrml.external.field;

public class EventInSFFloat extends EventIn<Float> {

    public EventInSFFloat() {
        super(2);
    }
}
