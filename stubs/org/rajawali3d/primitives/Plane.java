/*
 * Stand-in for the Rajawali 3D engine's plane. The engine is not rebuilt here: the plane keeps
 * its material and its position, and builds no geometry.
 */
package org.rajawali3d.primitives;

import org.rajawali3d.materials.Material;

public class Plane {
    public Material material;
    public float x;
    public float y;
    public float z;

    /**
     * Sizes are ignored and no geometry is built, unlike Rajawali.
     */
    public Plane(float width, float height, int segmentsW, int segmentsH) {
    }

    public void setMaterial(Material material, boolean copy) {
        this.material = material;
    }

    public void setPosition(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
