/*
 * Stand-in for the Shout3D engine (a host no registry serves): a transform node.
 */
package shout3d.core;

public class Transform extends Node {

    public final FloatArrayField translation = new FloatArrayField(this, "translation", 12, new float[] {0, 0, 0});
    public final FloatArrayField rotation = new FloatArrayField(this, "rotation", 32, new float[] {0, 0, 1, 0});
}
