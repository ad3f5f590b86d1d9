/* Stand-in for the VRML browser plug-in's External Authoring Interface: an SFRotation eventOut. */
package vrml.external.field;


public class EventOutSFRotation extends EventOut<float[]> {

    public EventOutSFRotation(float[] value) {
        super(6, value);
    }
}
