package client.matrix.vrml;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Represents a field that contains a single float.
 */
public class SFFloat extends Field {

    public float value;

    /**
     * Constructs an instance of <i>SFFloat</i> to the given initial value
     *
     * @param val The float value to use
     */
    public SFFloat(float val) {
        value = val;
    }

    /**
     * Constructs an instance of <i>SFFloat</i> read from the given input stream.
     *
     * @param dataIn The data input stream to read from
     * @exception IOException On read error
     */
    public SFFloat(DataInputStream dataIn) throws IOException {
        // Reads 4 big-endian bytes, the layout writeFloat produces.
        value = dataIn.readFloat();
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
        // Writes exactly 4 bytes with no type code, so the reader must already know this is an
        // SFFloat.
        dataOut.writeFloat(value);
    }

    /**
     * Get the type of the field.
     *
     * @return The type code of the field
     */
    public byte getType() {
        // Must equal the code tested in set.
        return 2;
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
        if (type != 2)
            throw new InvalidFieldException("Data not SFFloat field");

        // The primitive is copied, so later changes to either field stay separate.
        this.value = ((SFFloat)value).value;
    }

    /**
     * Set the value of the field given a float.
     *
     * @param val the new value to use
     */
    public void setValue(float val) {
        value = val;
    }

    /**
     * Return the value of the field.
     *
     * @return the value
     */
    public float getValue(){
        // Returns a copy of the primitive; changing the result does not change the field.
        return value;
    }

}
