/*
 * Stand-in for the 3D engine's texture types, under the shortened name that WallpaperRenderer
 * uses. The engine is not rebuilt here.
 */
package b.c.f;

public enum b_2 {
    DIFFUSE
}
