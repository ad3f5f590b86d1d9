/* Stand-in for the VRML browser plug-in's External Authoring Interface: an SFTime eventOut. */
package vrml.external.field;


public class EventOutSFTime extends EventOut<Double> {

    public EventOutSFTime(Double value) {
        super(8, value);
    }
}
