/*
 * Stand-in for the Rajawali 3D engine's texture store. The engine is not rebuilt here: the store
 * makes the texture object and uploads nothing.
 */
package org.rajawali3d.materials.textures;

import android.graphics.Bitmap;

public class TextureManager {
    /** Makes a texture of the given type from the bitmap; mipmaps and repeat are not used. */
    public ATexture addTexture(Bitmap bitmap, ATexture.TextureType type, boolean mipmap, boolean repeat) {
        return new ATexture(bitmap, type);
    }
}
