/* Stand-in for the VRML browser plug-in's External Authoring Interface: an SFFloat eventOut. */
package vrml.external.field;


public class EventOutSFFloat extends EventOut<Float> {

    public EventOutSFFloat(Float value) {
        super(2, value);
    }
}
