/* Stand-in for the VRML browser plug-in's External Authoring Interface: an SFColor eventOut. */
package vrml.external.field;


public class EventOutSFColor extends EventOut<float[]> {

    public EventOutSFColor(float[] value) {
        super(1, value);
    }
}
