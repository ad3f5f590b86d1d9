/* Stand-in for the VRML browser plug-in's External Authoring Interface: an MFVec2f eventOut. */
package vrml.external.field;


public class EventOutMFVec2f extends EventOut<float[][]> {

    public EventOutMFVec2f(float[][] value) {
        super(17, value);
    }
}
