package client.matrix.vrml;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Represents a field that contains a single boolean.
 */
public class SFBool extends Field {

    public boolean value;

    /**
     * Constructs an instance of <i>SFBool</i> to the given initial value
     *
     * @param val The boolean value to use
     */
    public SFBool(boolean val) {
        value = val;
    }

    /**
     * Constructs an instance of <i>SFBool</i> read from the given input stream.
     *
     * @param dataIn The data input stream to read from
     * @exception IOException On read error
     */
    public SFBool(DataInputStream dataIn) throws IOException {
        // readBoolean gives true for any nonzero byte, so only a 0 byte reads back as false.
        value = dataIn.readBoolean();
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
        // Writes exactly one byte, 1 for true and 0 for false, with no type code, so the reader
        // must already know this is an SFBool.
        dataOut.writeBoolean(value);
    }

    /**
     * Get the type of the field.
     *
     * @return The type code of the field
     */
    public byte getType() {
        // Must equal the code tested in set.
        return 0;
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
        if (type != 0)
            throw new InvalidFieldException("Data not SFBool field");

        // The primitive is copied, so later changes to either field stay separate.
        this.value = ((SFBool)value).value;
    }

    /**
     * Set the value of the field given a boolean.
     *
     * @param val the new value to use
     */
    public void setValue(boolean val) {
        value = val;
    }

    /**
     * Return the value of the field.
     *
     * @return the value
     */
    public boolean getValue(){
        // Returns a copy of the primitive; changing the result does not change the field.
        return value;
    }

}
