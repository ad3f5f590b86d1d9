/*
 * Writes one field of each type into a single stream and reads them back with Field.readField,
 * checking class and value, then checks that set accepts only a field of its own class and that
 * readField and SFImage's stream constructor refuse bad input. everyType supplies the fields and
 * valueOf the value each is compared by.
 */
package client.matrix.vrml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

public class FieldTest {

    /**
     * Seventeen fields, new on each call, so two calls give equal but separate instances; a
     * non-ASCII string and an empty MFString entry are included.
     */
    private static Field[] everyType() {
        return new Field[] {
            new SFBool(true), new SFColor(new float[] {0.1f, 0.2f, 0.3f}), new SFFloat(-2.5f),
            new SFImage(2, 1, 2, new byte[] {1, 2, 3, 4}), new SFInt32(-7),
            new SFRotation(new float[] {0, 1, 0, 1.57f}), new SFString("h\u00e9llo"), new SFTime(12.25),
            new SFVec2f(new float[] {3, 4}), new SFVec3f(new float[] {5, 6, 7}),
            new MFColor(new float[][] {{1, 0, 0}, {0, 0.5f, 1}}), new MFFloat(new float[] {1.5f, -2}),
            new MFInt32(new int[] {1, -2, 3}), new MFRotation(new float[][] {{1, 0, 0, 3}, {0, 0, 1, -1}}),
            new MFString(new String[] {"a", "", "bc"}), new MFVec2f(new float[][] {{1, 2}, {3, 4}, {5, 6}}),
            new MFVec3f(new float[][] {{1, 2, 3}})
        };
    }

    /**
     * SFImage is compared by its public fields; every other type by a public getValue found
     * through reflection.
     */
    private static Object valueOf(Field f) throws Exception {
        if (f instanceof SFImage) {
            SFImage i = (SFImage)f;
            return new Object[] {i.width, i.height, i.components, i.pixels};
        }
        return f.getClass().getMethod("getValue").invoke(f);
    }

    private static DataInputStream stream(byte[] bytes) {
        return new DataInputStream(new ByteArrayInputStream(bytes));
    }

    @Test
    public void everyTypeReadsBackThroughReadField() throws Exception {
        Field[] sent = everyType();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (Field f : sent) {
            // The type byte goes first because readField reads it to choose the class before the
            // body.
            out.writeByte(f.getType());
            f.write(out);
        }
        // All in one stream: a field that reads more or less than it wrote misaligns the rest.
        DataInputStream in = stream(bytes.toByteArray());
        for (Field f : sent) {
            Field back = Field.readField(in);
            assertEquals(f.getClass(), back.getClass());
            // Wrapping each value in an Object[] lets deepEquals compare nested arrays such as
            // float[][] by content as well as boxed single values.
            assertTrue(f.getClass().getSimpleName(),
                Arrays.deepEquals(new Object[] {valueOf(f)}, new Object[] {valueOf(back)}));
        }
        // -1 shows that nothing was left unread.
        assertEquals(-1, in.read());
    }

    @Test
    public void setTakesItsOwnTypeAndRefusesAnother() throws Exception {
        Field[] to = everyType();
        Field[] from = everyType();
        for (int i = 0; i < to.length; i++) {
            to[i].set(from[i]);
            try {
                // (i + 1) % length pairs each field with the next type and the last with the
                // first, for example MFVec3f with SFBool.
                to[i].set(from[(i + 1) % from.length]);
                fail(to[i].getClass().getSimpleName() + " took another type");
            } catch (InvalidFieldException expected) {
            }
        }
    }

    @Test
    public void unknownTypeCodesAreRefused() throws IOException {
        for (int code : new int[] {5, 14, 19}) {
            try {
                // Four zero bytes follow the code, so a refusal comes from the code and not from a
                // short stream.
                Field.readField(stream(new byte[] {(byte)code, 0, 0, 0, 0}));
                fail("code " + code);
            } catch (UnsupportedFieldTypeException expected) {
            }
        }
    }

    @Test
    public void imageRefusesNegativeSizesFromAStream() {
        // Each triple makes one of the three sizes negative; the stream holds no pixel bytes, so
        // only the size check can end the read.
        for (int[] size : new int[][] {{-1, 1, 1}, {1, -1, 1}, {1, 1, -1}}) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                DataOutputStream out = new DataOutputStream(bytes);
                for (int s : size)
                    out.writeInt(s);
                new SFImage(stream(bytes.toByteArray()));
                fail(Arrays.toString(size));
            } catch (IOException expected) {
            }
        }
    }
}
