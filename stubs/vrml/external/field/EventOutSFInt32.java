/* Stand-in for the VRML browser plug-in's External Authoring Interface: an SFInt32 eventOut. */
package vrml.external.field;


public class EventOutSFInt32 extends EventOut<Integer> {

    public EventOutSFInt32(Integer value) {
        super(4, value);
    }
}
