/*
 * Stand-in for the 3D engine's texture store, under a shortened name. The engine is not rebuilt
 * here: the store makes the texture object and uploads nothing.
 */
package b.c.f;

import android.graphics.Bitmap;

public class c_2 {
    /** Makes a texture of the given type from the bitmap; mipmaps and repeat are not used. */
    public a_2 a(Bitmap bitmap, b_2 type, boolean mipmap, boolean repeat) {
        return new a_2(bitmap, type);
    }
}
