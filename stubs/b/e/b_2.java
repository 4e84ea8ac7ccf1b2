/*
 * Stand-in for the 3D engine's plane, under the shortened name that WallpaperRenderer uses. The
 * engine is not rebuilt here: the plane keeps its material and its position, and
 * builds no geometry.
 */
package b.e;

public class b_2 {
    public b.c.a_2 material;
    public float x;
    public float y;
    public float z;

    public b_2(float width, float height, int segmentsW, int segmentsH) {
    }

    public void a(b.c.a_2 material, boolean copy) {
        this.material = material;
    }

    public void a(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
