/* Stand-in for the VRML browser plug-in's External Authoring Interface: an SFVec3f eventOut. */
package vrml.external.field;


public class EventOutSFVec3f extends EventOut<float[]> {

    public EventOutSFVec3f(float[] value) {
        super(10, value);
    }
}
