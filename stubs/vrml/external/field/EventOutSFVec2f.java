/* Stand-in for the VRML browser plug-in's External Authoring Interface: an SFVec2f eventOut. */
package vrml.external.field;


public class EventOutSFVec2f extends EventOut<float[]> {

    public EventOutSFVec2f(float[] value) {
        super(9, value);
    }
}
