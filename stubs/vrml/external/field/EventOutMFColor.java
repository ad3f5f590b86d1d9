/* Stand-in for the VRML browser plug-in's External Authoring Interface: an MFColor eventOut. */
package vrml.external.field;


public class EventOutMFColor extends EventOut<float[][]> {

    public EventOutMFColor(float[][] value) {
        super(11, value);
    }
}
