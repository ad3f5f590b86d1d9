/* Stand-in for the VRML browser plug-in's External Authoring Interface: an MFInt32 eventIn. */
package vrml.external.field;

public class EventInMFInt32 extends EventIn<int[]> {

    public EventInMFInt32() {
        super(13);
    }
}
