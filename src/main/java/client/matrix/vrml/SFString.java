package client.matrix.vrml;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Represents a field that contains a single string.
 */
public class SFString extends Field {

    /**
     * May be null through the String constructors or setValue, and write fails in that case.
     */
    public String s;

    /**
     * Copy from the given field
     *
     * @param data The data to copy
     */
    public SFString(SFString data) {
        s = data.s;
    }

    /**
     * Constructs an instance of <i>SFString</i> given an open input data stream.
     *
     * @param dataIn The data input stream to read from
     * @exception IOException On read error
     */
    public SFString(DataInputStream dataIn) throws IOException {
        // Reads a two-byte length followed by modified UTF-8, the format writeUTF produces in
        // write.
        s = dataIn.readUTF();
    }

    /**
     * Constructs an instance of <i>SFString</i> given a string.
     *
     * @param str The string to use
     */
    public SFString(String str) {
        s = str;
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
        // Throws NullPointerException when s is null, and UTFDataFormatException when the encoded
        // form exceeds 65535 bytes.
        dataOut.writeUTF(s);
    }

    /**
     * Get the type of the field.
     *
     * @return The type code of the field
     */
    public byte getType() {
        // Must equal the code tested in set.
        return 7;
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

        // The code is checked first so the cast below cannot fail for a field of another type.
        if (type != 7)
            throw new InvalidFieldException("Data not SFString field");

        SFString o = (SFString)value;
        s = o.s;
    }

    /**
     * Sets the value of this string to the string argument.
     *
     * @param string the new value of this <code>String</code>
     */
    public void setValue(String string){
        this.s = string;
    }

    /**
     * Returns the <code>String</code> that this <code>SFString</code> represents.
     *
     * @return the current <code>String</code>
     */
    public String getValue(){
        return s;
    }
}
