/* Stand-in for the VRML browser plug-in's External Authoring Interface: an MFFloat eventOut. */
package vrml.external.field;


public class EventOutMFFloat extends EventOut<float[]> {

    public EventOutMFFloat(float[] value) {
        super(12, value);
    }
}
