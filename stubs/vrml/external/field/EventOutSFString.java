/* Stand-in for the VRML browser plug-in's External Authoring Interface: an SFString eventOut. */
package vrml.external.field;


public class EventOutSFString extends EventOut<String> {

    public EventOutSFString(String value) {
        super(7, value);
    }
}
