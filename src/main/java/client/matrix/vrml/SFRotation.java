package client.matrix.vrml;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An SFRotation field: an axis and an angle around it.
 */
public class SFRotation extends Field {

    public float x, y, z, angle;

    /**
     * Constructs an instance of <i>SFRotation</i> to the array of axis and angle values.
     *
     * @param value The rotation to use
     */
    public SFRotation(float[] value) {
        // Copies the first 4 elements and keeps no reference to the array, so later changes to it
        // do not reach this field.
        setValue(value);
    }

    /**
     * Constructs an instance of <i>SFRotation</i> initialised from the given stream.
     *
     * @param dataIn The data input stream to read from
     * @exception IOException On read error
     */
    public SFRotation(DataInputStream dataIn) throws IOException {
        // Read in the order write uses.
        x = dataIn.readFloat();
        y = dataIn.readFloat();
        z = dataIn.readFloat();
        // The angle comes last, after the three axis components.
        angle = dataIn.readFloat();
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
        // Writes 16 bytes in the order x, y, z, angle; the stream constructor reads them back in
        // this same order.
        dataOut.writeFloat(x);
        dataOut.writeFloat(y);
        dataOut.writeFloat(z);
        dataOut.writeFloat(angle);
    }

    /**
     * Get the type of the field.
     *
     * @return The type code of the field
     */
    public byte getType() {
        // Must equal the code tested in set.
        return 6;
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
        if (type != 6)
            throw new InvalidFieldException("Data not SFRotation field");

        // The values pass through the fresh array from getValue, so the two fields never share
        // storage.
        setValue(((SFRotation)value).getValue());
    }

    /**
     * Sets the value of this SFRotation field with the given four element array argument.
     *
     * @param arr The new rotation to use
     */
    public void setValue(float[] arr){
        // Only the first 4 elements are read.
        this.x = arr[0];
        // An array shorter than 4 throws ArrayIndexOutOfBoundsException, and the components before
        // the missing index are already assigned.
        this.y = arr[1];
        this.z = arr[2];
        this.angle = arr[3];
    }

    /**
     * Returns the current value of this field as a float array.
     *
     * @return the current rotation
     */
    public float[] getValue(){
        // A new array is returned each time, so callers can change it without affecting the field.
        float[] help = new float[4];
        help[0] = x;
        help[1] = y;
        help[2] = z;
        help[3] = angle;
        return help;
    }

}
