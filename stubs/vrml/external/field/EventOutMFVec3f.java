/* Stand-in for the VRML browser plug-in's External Authoring Interface: an MFVec3f eventOut. */
package vrml.external.field;


public class EventOutMFVec3f extends EventOut<float[][]> {

    public EventOutMFVec3f(float[][] value) {
        super(18, value);
    }
}
