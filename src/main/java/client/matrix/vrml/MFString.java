package client.matrix.vrml;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Represents a field that contains any number of strings.
 */
public class MFString extends Field {

    /**
     * The caller's array itself, not a copy.
     */
    public String[] value;

    /**
     * Constructs an instance of <i>MFString</i> to the given values.
     *
     * @param val The strings to use
     */
    public MFString(String[] val) {
        // The array is stored as given; a null array is accepted here and only fails when write
        // reads its length.
        value = val;
    }

    /**
     * Constructs an instance of <i>MFString</i> read from the given input stream.
     *
     * @param dataIn The data input stream to read from
     * @exception IOException On read error
     */
    public MFString(DataInputStream dataIn) throws IOException {
        // Reads the element count, then the elements, as write lays them out.
        value = new String[dataIn.readInt()];
        // readUTF reads a 2-byte length and then modified UTF-8, the layout writeUTF produces. A
        // count of 0 gives an empty array.
        for (int i = 0; i < value.length; i++)
            value[i] = dataIn.readUTF();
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
        // The count, then each element.
        dataOut.writeInt(value.length);
        // Example: {"ab"} writes 4 + (2 + 2) = 8 bytes. A string that encodes to more than 65535
        // bytes makes writeUTF throw UTFDataFormatException.
        for (int i = 0; i < value.length; i++)
            dataOut.writeUTF(value[i]);
    }

    /**
     * Get the type of the field.
     *
     * @return The type code of the field
     */
    public byte getType() {
        // Must equal the code tested in set.
        return 16;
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
        if (type != 16)
            throw new InvalidFieldException("Data not MFString field");

        // Both fields now hold one array, so later element changes made through either one are
        // seen by the other.
        this.value = ((MFString)value).value;
    }

    /**
     * Set the value of the field given an array of values.
     *
     * @param val the new values to use
     */
    public void setValue(String[] val) {
        value = val;
    }

    /**
     * Return the value of the field.
     *
     * @return the values
     */
    public String[] getValue(){
        // This is the live array; changing its elements changes what write sends.
        return value;
    }

}
