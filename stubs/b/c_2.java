/*
 * Stand-in for the 3D engine's camera, under the shortened name that WallpaperRenderer uses. The
 * engine is not rebuilt here: the camera holds nothing, as the wallpaper never moves it.
 */
package b;

public class c_2 {
}
