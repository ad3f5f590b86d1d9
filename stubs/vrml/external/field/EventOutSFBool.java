/* Stand-in for the VRML browser plug-in's External Authoring Interface: an SFBool eventOut. */
package vrml.external.field;


public class EventOutSFBool extends EventOut<Boolean> {

    public EventOutSFBool(Boolean value) {
        super(0, value);
    }
}
