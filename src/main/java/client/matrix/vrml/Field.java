package client.matrix.vrml;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import vrml.external.field.EventIn;
import vrml.external.field.EventInMFColor;
import vrml.external.field.EventInMFFloat;
import vrml.external.field.EventInMFInt32;
import vrml.external.field.EventInMFRotation;
import vrml.external.field.EventInMFString;
import vrml.external.field.EventInMFVec2f;
import vrml.external.field.EventInMFVec3f;
import vrml.external.field.EventInSFBool;
import vrml.external.field.EventInSFColor;
import vrml.external.field.EventInSFFloat;
import vrml.external.field.EventInSFInt32;
import vrml.external.field.EventInSFRotation;
import vrml.external.field.EventInSFString;
import vrml.external.field.EventInSFTime;
import vrml.external.field.EventInSFVec2f;
import vrml.external.field.EventInSFVec3f;
import vrml.external.field.EventOut;
import vrml.external.field.EventOutMFColor;
import vrml.external.field.EventOutMFFloat;
import vrml.external.field.EventOutMFInt32;
import vrml.external.field.EventOutMFRotation;
import vrml.external.field.EventOutMFString;
import vrml.external.field.EventOutMFVec2f;
import vrml.external.field.EventOutMFVec3f;
import vrml.external.field.EventOutSFBool;
import vrml.external.field.EventOutSFColor;
import vrml.external.field.EventOutSFFloat;
import vrml.external.field.EventOutSFInt32;
import vrml.external.field.EventOutSFRotation;
import vrml.external.field.EventOutSFString;
import vrml.external.field.EventOutSFTime;
import vrml.external.field.EventOutSFVec2f;
import vrml.external.field.EventOutSFVec3f;

/**
 * The base of all field values carried over the network. Each type has its own code, written
 * before the value.
 */
public abstract class Field {

    /**
     * Get the type of the field.
     *
     * @return The type code of the field
     */
    public abstract byte getType();

    /**
     * Write the value of this field to the given output stream in the node's
     * binary format. This does not write the type code, just the value of
     * the field.
     *
     * @param dataOut The data output stream to write to
     * @exception IOException On write error
     */
    public abstract void write(DataOutputStream dataOut) throws IOException;

    /**
     * Set the value of the field based using another field as input. If the
     * field is not of the same type, then an InvalidFieldException will be thrown.
     *
     * @param value The new value to use
     * @exception InvalidFieldException The data is the wrong object type
     */
    public abstract void set(Field value) throws InvalidFieldException;

    /**
     * Read a type code and then the field of that type from the given stream.
     *
     * @param dataIn The data input stream to read from
     * @return the field read
     * @exception IOException On read error
     * @exception UnsupportedFieldTypeException The code is of no known type
     */
    public static Field readField(DataInputStream dataIn) throws IOException {
        // The type code comes first, as Network writes it ahead of the value.
        byte type = dataIn.readByte();

        // Codes 5 and 14, and any code above 18 or below 0, have no type and throw.
        switch (type) {
        case 0: return new SFBool(dataIn);
        case 1: return new SFColor(dataIn);
        case 2: return new SFFloat(dataIn);
        case 3: return new SFImage(dataIn);
        case 4: return new SFInt32(dataIn);
        case 6: return new SFRotation(dataIn);
        case 7: return new SFString(dataIn);
        case 8: return new SFTime(dataIn);
        case 9: return new SFVec2f(dataIn);
        case 10: return new SFVec3f(dataIn);
        case 11: return new MFColor(dataIn);
        case 12: return new MFFloat(dataIn);
        case 13: return new MFInt32(dataIn);
        case 15: return new MFRotation(dataIn);
        case 16: return new MFString(dataIn);
        case 17: return new MFVec2f(dataIn);
        case 18: return new MFVec3f(dataIn);
        default: throw new UnsupportedFieldTypeException("Field type " + type);
        }
    }

    /**
     * Make a field of the eventOut's type holding its current value.
     *
     * @param event the eventOut to read
     * @return the new field
     * @exception InvalidFieldException The eventOut is of no networked type
     */
    public static Field makeField(EventOut event) throws InvalidFieldException {
        // Only the first matching type counts. There is no SFImage case, so an SFImage is never
        // made here.
        if (event instanceof EventOutSFBool)
            return new SFBool(((EventOutSFBool)event).getValue());
        if (event instanceof EventOutSFColor)
            return new SFColor(((EventOutSFColor)event).getValue());
        if (event instanceof EventOutSFFloat)
            return new SFFloat(((EventOutSFFloat)event).getValue());
        if (event instanceof EventOutSFInt32)
            return new SFInt32(((EventOutSFInt32)event).getValue());
        if (event instanceof EventOutSFRotation)
            return new SFRotation(((EventOutSFRotation)event).getValue());
        if (event instanceof EventOutSFString)
            return new SFString(((EventOutSFString)event).getValue());
        if (event instanceof EventOutSFTime)
            return new SFTime(((EventOutSFTime)event).getValue());
        if (event instanceof EventOutSFVec2f)
            return new SFVec2f(((EventOutSFVec2f)event).getValue());
        if (event instanceof EventOutSFVec3f)
            return new SFVec3f(((EventOutSFVec3f)event).getValue());
        if (event instanceof EventOutMFColor)
            return new MFColor(((EventOutMFColor)event).getValue());
        if (event instanceof EventOutMFFloat)
            return new MFFloat(((EventOutMFFloat)event).getValue());
        if (event instanceof EventOutMFInt32)
            return new MFInt32(((EventOutMFInt32)event).getValue());
        if (event instanceof EventOutMFRotation)
            return new MFRotation(((EventOutMFRotation)event).getValue());
        if (event instanceof EventOutMFString)
            return new MFString(((EventOutMFString)event).getValue());
        if (event instanceof EventOutMFVec2f)
            return new MFVec2f(((EventOutMFVec2f)event).getValue());
        if (event instanceof EventOutMFVec3f)
            return new MFVec3f(((EventOutMFVec3f)event).getValue());
        // Any other eventOut, such as EventOutMFNode, has no networked field.
        throw new InvalidFieldException("No field for " + event.getClass().getName());
    }

    /**
     * Write the value of the field into the eventIn of the same type.
     *
     * @param event the eventIn to write
     * @param value the field to write
     */
    public static void setEventIn(EventIn event, Field value) {
        // The eventIn must be of the field's type, or the cast throws ClassCastException. SFImage,
        // code 3, has no case and throws.
        switch (value.getType()) {
        case 0: ((EventInSFBool)event).setValue(((SFBool)value).value); break;
        case 1: ((EventInSFColor)event).setValue(((SFColor)value).getValue()); break;
        case 2: ((EventInSFFloat)event).setValue(((SFFloat)value).getValue()); break;
        case 4: ((EventInSFInt32)event).setValue(((SFInt32)value).getValue()); break;
        case 6: ((EventInSFRotation)event).setValue(((SFRotation)value).getValue()); break;
        case 7: ((EventInSFString)event).setValue(((SFString)value).getValue()); break;
        case 8: ((EventInSFTime)event).setValue(((SFTime)value).getValue()); break;
        case 9: ((EventInSFVec2f)event).setValue(((SFVec2f)value).getValue()); break;
        case 10: ((EventInSFVec3f)event).setValue(((SFVec3f)value).getValue()); break;
        case 11: ((EventInMFColor)event).setValue(((MFColor)value).getValue()); break;
        case 12: ((EventInMFFloat)event).setValue(((MFFloat)value).getValue()); break;
        case 13: ((EventInMFInt32)event).setValue(((MFInt32)value).getValue()); break;
        case 15: ((EventInMFRotation)event).setValue(((MFRotation)value).getValue()); break;
        case 16: ((EventInMFString)event).setValue(((MFString)value).getValue()); break;
        case 17: ((EventInMFVec2f)event).setValue(((MFVec2f)value).getValue()); break;
        case 18: ((EventInMFVec3f)event).setValue(((MFVec3f)value).getValue()); break;
        // Unchecked here, since this method declares no exception.
        default: throw new UnsupportedFieldTypeException("Field type " + value.getType());
        }
    }
}
