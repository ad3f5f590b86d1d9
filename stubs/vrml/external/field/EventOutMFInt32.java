/* Stand-in for the VRML browser plug-in's External Authoring Interface: an MFInt32 eventOut. */
package vrml.external.field;


public class EventOutMFInt32 extends EventOut<int[]> {

    public EventOutMFInt32(int[] value) {
        super(13, value);
    }
}
