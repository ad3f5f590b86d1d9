package client.matrix.vrml;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An SFVec2f field.
 */
public class SFVec2f extends Field {

    public float x, y;

    /**
     * Copy from the given field
     *
     * @param data The data to copy
     */
    public SFVec2f(SFVec2f data) {
        // Copies through a fresh array from getValue, so the two fields share no state.
        setValue(data.getValue());
    }

    /**
     * Constructs an instance of <i>SFVec2f</i> to the array of point values.
     *
     * @param value The point to use
     */
    public SFVec2f(float[] value) {
        setValue(value);
    }

    /**
     * Constructs an instance of <i>SFVec2f</i> to the float parameters.
     *
     * @param x the x component
     * @param y the y component
     */
    public SFVec2f( float x, float y){
        this.x = x;
        this.y = y;
    }

    /**
     * Constructs an instance of <i>SFVec2f</i> initialised from the given stream.
     *
     * @param dataIn The data input stream to read from
     * @exception IOException On read error
     */
    public SFVec2f(DataInputStream dataIn) throws IOException {
        // x is read before y, the same order write uses.
        x = dataIn.readFloat();
        y = dataIn.readFloat();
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
        dataOut.writeFloat(x);
        dataOut.writeFloat(y);
    }

    /**
     * Get the type of the field.
     *
     * @return The type code of the field
     */
    public byte getType() {
        // Must equal the code tested in set.
        return 9;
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

        // Checked before the cast so a mismatched field gives InvalidFieldException.
        if (type != 9)
            throw new InvalidFieldException("Data not SFVec2f field");

        setValue(((SFVec2f)value).getValue());
    }

    /**
     * Sets the value of this SFVec2f field with the given two element array argument.
     *
     * @param arr The new coordinates
     */
    public void setValue(float[] arr){
        // Only the first two elements are read; a shorter array throws
        // ArrayIndexOutOfBoundsException and a null one NullPointerException.
        this.x = arr[0];
        this.y = arr[1];
    }

    /**
     * Returns the current value of this field as a float array.
     *
     * @return the current coordinates
     */
    public float[] getValue(){
        // A new array is returned each time, so callers can change it without affecting x and y.
        float[] help = new float[2];
        help[0] = x;
        help[1] = y;
        return help;
    }

}
