/* Stand-in for the VRML browser plug-in's External Authoring Interface: an SFTime eventIn. */
package vrml.external.field;

public class EventInSFTime extends EventIn<Double> {

    public EventInSFTime() {
        super(8);
    }
}
