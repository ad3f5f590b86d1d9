package client.matrix.vrml;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Represents a field that contains an SF image of any specified size.
 */
public class SFImage extends Field {

    /**
     * Public and unchecked here; the stream constructor is the only path that validates them.
     */
    public int width, height, components;
    public byte pixels[];

    /**
     * Constructs an instance of <i>SFImage</i> given all the component values.
     *
     * @param width Width of the image
     * @param height the height of the image
     * @param comps the number of components in the image
     * @param pixels an array containing the pixel data
     */
    public SFImage(int width, int height, int comps, byte pixels[]) {
        setValue(width, height, comps, pixels);
    }

    /**
     * Copy from the given field. The pixel array is shared, not copied.
     *
     * @param data The data to copy
     */
    public SFImage(SFImage data) {
        width = data.width;
        height = data.height;
        components = data.components;
        pixels = data.pixels;
    }


    /**
     * Constructs an instance of <i>SFImage</i> given an open input stream
     * connected to the correct place.
     *
     * @param dataIn The data input stream to read from
     * @exception IOException On read error
     */
    public SFImage(DataInputStream dataIn) throws IOException {
        width = dataIn.readInt();
        height = dataIn.readInt();
        components = dataIn.readInt();

        // Negative values are rejected before sizing the array; any zero dimension gives an empty
        // pixel array and reads no bytes.
        if (width < 0 || height < 0 || components < 0)
            throw new IOException("Invalid image dimensions");

        // Widening to long before multiplying keeps the product from wrapping, e.g. 50000 * 50000
        // * 4 = 10,000,000,000 would overflow int but is caught by the check below.
        long size = (long)width * (long)height * (long)components;
        if (size > Integer.MAX_VALUE)
            throw new IOException("Invalid image dimensions");

        pixels = new byte[(int)size];

        // Blocks until exactly width * height * components bytes arrive, or fails with
        // EOFException if the stream ends first.
        dataIn.readFully(pixels);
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
        dataOut.writeInt(width);
        dataOut.writeInt(height);
        dataOut.writeInt(components);

        // The pixel array is written whole, so the stream stays readable only if its length equals
        // width * height * components.
        dataOut.write(pixels);
    }

    /**
     * Get the type of the field.
     *
     * @return The type code of the field
     */
    public byte getType() {
        // This code must match the one checked in set, and differ from every other field type.
        return 3;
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

        // The type code is checked before the cast, so a mismatch gives InvalidFieldException
        // rather than ClassCastException.
        if (type != 3)
            throw new InvalidFieldException("Data not SFImage field");

        setValue(((SFImage)value).width,
            ((SFImage)value).height,
            ((SFImage)value).components,
            ((SFImage)value).pixels);
    }

    /**
     * Set the value of the field using the individual components.
     *
     * @param width Width of the image
     * @param height the height of the image
     * @param comps the number of components in the image
     * @param pixels an array containing the pixel data
     */
    public void setValue(int width, int height, int comps, byte pixels[]) {
        this.width = width;
        this.height = height;
        this.components = comps;
        // Stores the caller's array itself, so later changes to that array show through this
        // field, and the sizes are not checked against its length.
        this.pixels = pixels;
    }

    /**
     * Return the width of the image.
     *
     * @return the image width
     */
    public int getWidth(){
        return width;
    }

    /**
     * Return the height of the image.
     *
     * @return the image height
     */
    public int getHeight(){
        return height;
    }

    /**
     * Return the number of components in the image.
     *
     * @return the number of components
     */
    public int getNumComponents(){
        return components;
    }

    /**
    * Return the pixel data of the image.
    *
    * @return the pixel data
    */
    public byte[] getPixels(){
        return pixels;
    }

}
