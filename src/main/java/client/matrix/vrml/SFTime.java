package client.matrix.vrml;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Represents a time field.
 */
public class SFTime extends Field {

    public double time;

    /**
     * Constructs an instance of <i>SFTime</i> with the given time
     *
     * @param val The double value to use
     */
    public SFTime(double val) {
        time = val;
    }

    /**
     * Copy from the given field
     *
     * @param data The data to copy
     */
    public SFTime(SFTime data) {
        time = data.time;
    }

    /**
     * Constructs an instance of <i>SFTime</i> read from the given input stream.
     *
     * @param dataIn The data input stream to read from
     * @exception IOException On read error
     */
    public SFTime(DataInputStream dataIn) throws IOException {
        // Reads eight bytes, matching writeDouble in write, so NaN and infinities survive a round
        // trip.
        time = dataIn.readDouble();
    }

    /**
     * Write the value of this field to the given output stream in the node's
     * binary format. This does not write an object header, just the value of
     * the field.
     *
     * @param dataOut The data output stream to write to
     * @exception IOException On write error
     */
    public void write(DataOutputStream dataOut) throws IOException {
        dataOut.writeDouble(time);
    }

    /**
     * Get the type of the field.
     *
     * @return The type code of the field
     */
    public byte getType() {
        // Must equal the code tested in set.
        return 8;
    }

    /**
     * Set the value of the field based using another field as input. If the
     * field is not of the same type, then an InvalidFieldException will be thrown.
     *
     * @param value The new value to use
     * @exception InvalidFieldException The data is the wrong object type
     */
    public void set(Field value) throws InvalidFieldException {
        int type = value.getType();

        // Checked before the cast so a field of another type gives InvalidFieldException.
        if (type != 8)
            throw new InvalidFieldException("Field not SFTime field");

        // Goes through getValue and setValue, so any later logic added to setValue also applies to
        // copies.
        setValue(((SFTime)value).getValue());
    }

    /**
     * Sets the value of this SFTime field with the given double argument.
     *
     * @param time The new time
     */
    public void setValue(double time){
        this.time = time;
    }

    /**
     * Returns the double time this SFTime represents.
     *
     * @return The current time
     */
    public double getValue(){
        return time;
    }

}
