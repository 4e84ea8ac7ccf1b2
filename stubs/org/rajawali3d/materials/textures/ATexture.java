/*
 * Stand-in for the Rajawali 3D engine's texture and its texture types. The engine is not rebuilt
 * here: the texture keeps its bitmap and type and uploads nothing.
 */
package org.rajawali3d.materials.textures;

import android.graphics.Bitmap;

/**
 * Concrete here; Rajawali's ATexture is abstract.
 */
public class ATexture {
    public enum TextureType {
        DIFFUSE
    }

    public final Bitmap bitmap;
    public final TextureType type;

    public ATexture(Bitmap bitmap, TextureType type) {
        this.bitmap = bitmap;
        this.type = type;
    }
}
