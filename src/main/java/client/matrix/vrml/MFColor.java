package client.matrix.vrml;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Represents a field that contains any number of colors, three floats each.
 */
public class MFColor extends Field {

    /**
     * The caller's array itself, not a copy.
     */
    public float[][] value;

    /**
     * Constructs an instance of <i>MFColor</i> to the given values.
     *
     * @param val The colors to use
     */
    public MFColor(float[][] val) {
        value = val;
    }

    /**
     * Constructs an instance of <i>MFColor</i> read from the given input stream.
     *
     * @param dataIn The data input stream to read from
     * @exception IOException On read error
     */
    public MFColor(DataInputStream dataIn) throws IOException {
        // Reads the element count, then the elements, as write lays them out.
        value = new float[dataIn.readInt()][3];
        // For example, a count of 2 reads 6 floats, 28 bytes in all with the count.
        for (int i = 0; i < value.length; i++)
            for (int j = 0; j < 3; j++)
                value[i][j] = dataIn.readFloat();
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
        // The count, then 3 floats for each element; longer rows write only their first 3.
        dataOut.writeInt(value.length);
        // For example, two colors write 4 + 2 × 3 × 4 = 28 bytes. A row shorter than 3 throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < value.length; i++)
            for (int j = 0; j < 3; j++)
                dataOut.writeFloat(value[i][j]);
    }

    /**
     * Get the type of the field.
     *
     * @return The type code of the field
     */
    public byte getType() {
        // Must equal the code tested in set.
        return 11;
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
        if (type != 11)
            throw new InvalidFieldException("Data not MFColor field");

        // Shares the other field's array, so a change to it shows in both fields.
        this.value = ((MFColor)value).value;
    }

    /**
     * Set the value of the field given an array of values.
     *
     * @param val the new values to use
     */
    public void setValue(float[][] val) {
        // The array is kept as given; a null is accepted here but makes write fail.
        value = val;
    }

    /**
     * Return the value of the field.
     *
     * @return the values
     */
    public float[][] getValue(){
        // Returns the stored array, so writing into it changes this field.
        return value;
    }

}
