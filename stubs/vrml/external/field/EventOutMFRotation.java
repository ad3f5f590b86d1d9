/* Stand-in for the VRML browser plug-in's External Authoring Interface: an MFRotation eventOut. */
package vrml.external.field;


public class EventOutMFRotation extends EventOut<float[][]> {

    public EventOutMFRotation(float[][] value) {
        super(15, value);
    }
}
