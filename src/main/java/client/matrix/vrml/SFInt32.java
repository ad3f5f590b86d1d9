package client.matrix.vrml;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Represents a field that contains a single integer.
 */
public class SFInt32 extends Field {

    /**
     * Public, so it can also be changed directly without going through setValue.
     */
    public int value;

    /**
     * Constructs an instance of <i>SFInt32</i> to the given initial value
     *
     * @param val The integer value to use
     */
    public SFInt32(int val) {
        value = val;
    }

    /**
     * Copy from the given field
     *
     * @param data The data to copy
     */
    public SFInt32(SFInt32 data) {
        value = data.value;
    }

    /**
     * Constructs an instance of <i>SFInt32</i> read from the given input stream.
     *
     * @param dataIn The data input stream to read from
     * @exception IOException On read error
     */
    public SFInt32(DataInputStream dataIn) throws IOException {
        // Reads four bytes in big-endian order, matching writeInt in write.
        value = dataIn.readInt();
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
        // Writes exactly four bytes, the layout the stream constructor reads back.
        dataOut.writeInt(value);
    }

    /**
     * Get the type of the field.
     *
     * @return The type code of the field
     */
    public byte getType() {
        // Must equal the code tested in set for copies between SFInt32 fields to be accepted.
        return 4;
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

        // Rejects any other field type before the cast, so a wrong type gives
        // InvalidFieldException rather than ClassCastException.
        if (type != 4)
            throw new InvalidFieldException("Data not SFInt32 field");

        this.value = ((SFInt32)value).value;
    }

    /**
     * Set the value of the field given an integer.
     *
     * @param word the new value to use
     */
    public void setValue(int word) {
        value = word;
    }

    /**
     * Return the value of the field.
     *
     * @return the value
     */
    public int getValue(){
        return value;
    }

}
