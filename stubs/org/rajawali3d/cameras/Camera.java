/*
 * Stand-in for the Rajawali 3D engine's camera. The engine is not rebuilt here: the camera holds
 * nothing, as the wallpaper never moves it.
 */
package org.rajawali3d.cameras;

/**
 * Empty, unlike Rajawali's.
 */
public class Camera {
}
