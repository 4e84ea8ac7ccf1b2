/*
 * Stand-in for the 3D engine's texture, under a shortened name. The engine is not rebuilt here:
 * the texture keeps its bitmap and type and uploads nothing.
 */
package b.c.f;

import android.graphics.Bitmap;

public class a_2 {
    public final Bitmap bitmap;
    public final b_2 type;

    public a_2(Bitmap bitmap, b_2 type) {
        this.bitmap = bitmap;
        this.type = type;
    }
}
