/* Stand-in for the VRML browser plug-in's External Authoring Interface: an SFInt32 eventIn. */
package vrml.external.field;

public class EventInSFInt32 extends EventIn<Integer> {

    public EventInSFInt32() {
        super(4);
    }
}
