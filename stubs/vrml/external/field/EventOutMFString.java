/* Stand-in for the VRML browser plug-in's External Authoring Interface: an MFString eventOut. */
package vrml.external.field;


public class EventOutMFString extends EventOut<String[]> {

    public EventOutMFString(String[] value) {
        super(16, value);
    }
}
