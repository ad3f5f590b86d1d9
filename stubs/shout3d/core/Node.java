/*
 * Stand-in for the Shout3D engine (a host no registry serves): a node of the scene.
 */
package shout3d.core;

public class Node {

    protected Shout3DViewer viewer;

    public void setViewer(Shout3DViewer viewer) {
        this.viewer = viewer;
    }
}
