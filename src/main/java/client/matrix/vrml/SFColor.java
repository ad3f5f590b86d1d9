package client.matrix.vrml;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An SFColor field.
 */
public class SFColor extends Field {

    public float r, g, b;

    /**
     * Constructs an instance of <i>SFColor</i> to the array of color components.
     *
     * @param value The color to use
     */
    public SFColor(float[] value) {
        // Copies the first 3 elements and keeps no reference to the array, so later changes to it
        // do not reach this field.
        setValue(value);
    }

    /**
     * Constructs an instance of <i>SFColor</i> initialised from the given stream.
     *
     * @param dataIn The data input stream to read from
     * @exception IOException On read error
     */
    public SFColor(DataInputStream dataIn) throws IOException {
        // Read in the order write uses.
        r = dataIn.readFloat();
        g = dataIn.readFloat();
        b = dataIn.readFloat();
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
        // Writes 12 bytes in the order r, g, b; the stream constructor reads them back in this
        // same order.
        dataOut.writeFloat(r);
        dataOut.writeFloat(g);
        dataOut.writeFloat(b);
    }

    /**
     * Get the type of the field.
     *
     * @return The type code of the field
     */
    public byte getType() {
        // Must equal the code tested in set.
        return 1;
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
        if (type != 1)
            throw new InvalidFieldException("Data not SFColor field");

        // The values pass through the fresh array from getValue, so the two fields never share
        // storage.
        setValue(((SFColor)value).getValue());
    }

    /**
     * Sets the value of this SFColor field with the given three element array argument.
     *
     * @param arr The new color to use
     */
    public void setValue(float[] arr){
        // Only the first 3 elements are read.
        this.r = arr[0];
        // An array shorter than 3 throws ArrayIndexOutOfBoundsException, and the components before
        // the missing index are already assigned.
        this.g = arr[1];
        this.b = arr[2];
    }

    /**
     * Returns the current value of this field as a float array.
     *
     * @return the current color
     */
    public float[] getValue(){
        // A new array is returned each time, so callers can change it without affecting the field.
        float[] help = new float[3];
        help[0] = r;
        help[1] = g;
        help[2] = b;
        return help;
    }

}
