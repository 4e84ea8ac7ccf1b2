/*
 * Joins the fragment text and a subclass's main() into one material. Each update() advances the
 * layer's time and drift, then pushes them with the wallpaper's touch point into uniforms. The
 * vertex shader centres the texture coordinates, stretches them by the aspect ratio, then scales
 * and shifts them, so the fragment text samples a moving, zooming field. The drift in offset keeps
 * adding up, while offsetX and offsetY are replaced by each scroll.
 */
package com.sollenia.magiclivewallpaper;

import android.graphics.Color;

import org.rajawali3d.materials.Material;

/**
 * One wallpaper layer: the material whose fragment shader colours the moving pattern of the
 * fragment text that WallpaperRenderer passes. Each kind adds the main() that picks the colours;
 * update() moves the pattern and recomputes the uniforms.
 */
public class ThemeLayer extends Material {
    /** Feeds the varyings that the fragment text reads. */
    static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\nuniform vec2 uOffset;\n"
            + "uniform float uScale;\nuniform float u_time;\nuniform float ratio;\n"
            + "attribute vec4 aPosition;\nattribute vec2 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\nvarying vec2 vTextureCoordPUtime5;\n"
            + "varying vec2 vTextureCoordNormal;\nvoid main() {\n"
            + "  gl_Position = uMVPMatrix * aPosition;\n  vTextureCoordNormal = aTextureCoord;\n"
            + "  vTextureCoord = (aTextureCoord - 0.5) * vec2(ratio, 1.0) * uScale + uOffset;\n"
            + "  vTextureCoordPUtime5 = vTextureCoord + u_time / 5.0;\n}\n";
    /** How far the zoom styles of arrZoom (none, gentle pulse, deep pulse) swing the scale. */
    private static final float[] ZOOM_DEPTH = { 0f, 0.1f, 0.25f };
    /** Per frame and unit of wind speed: how far time and the offset move. */
    private static final float TIME_STEP = 0.01f;
    /**
     * With windX 1 and windSpeed 3, the offset moves 0.0015 a frame while time moves 0.03.
     */
    private static final float DRIFT_STEP = 0.0005f;
    private static final float POKE_SIZE = 0.05f;

    /**
     * update() reads touchX and touchY from it, so it must be set before the first frame.
     */
    public MyLiveWallpaper wallpaper;
    public float bursting;
    public float ringness;
    public float windX;
    public float windY;
    public float windSpeed = 1f;
    public float aspectRatio = 1f;
    public float zoom = 1f;
    /** How far the pattern has drifted; layers that share the array drift together. */
    public float[] offset = new float[2];
    public float scale = 1f;
    public float time;
    /**
     * The scroll position, added to the drift in uOffset; 0.5 maps the surface's centre, which the
     * vertex shader first moves to 0, back to 0.5.
     */
    private float offsetX = 0.5f;
    private float offsetY = 0.5f;
    /**
     * An index into ZOOM_DEPTH, so only 0, 1 and 2 are valid.
     */
    private int backgroundZooming;

    public ThemeLayer(String fragment, String main) {
        // The subclass's main() follows the fragment text, which must define pattern() and the
        // gradient functions that main() calls.
        super(VERTEX_SHADER, fragment + main);
    }

    public void setColor1(int color) {
        setColor(1, color);
    }

    public void setColor2(int color) {
        setColor(2, color);
    }

    public void setColor3(int color) {
        setColor(3, color);
    }

    public void setColor4(int color) {
        setColor(4, color);
    }

    public void setColor5(int color) {
        setColor(5, color);
    }

    public void setColor6(int color) {
        setColor(6, color);
    }

    /** Sets gradColor1 onwards from the ARGB colours, for the layers with a palette of their own. */
    void setColors(int... colors) {
        // colors[0] goes to gradColor1; a shorter list leaves the higher uniforms as they were.
        for (int i = 0; i < colors.length; i++) {
            setColor(i + 1, colors[i]);
        }
    }

    /**
     * Drops alpha and scales each channel to 0 to 1: 0xFFFF0000 becomes 1, 0, 0.
     */
    private void setColor(int n, int color) {
        setUniform("gradColor" + n, Color.red(color) / 255f, Color.green(color) / 255f,
                Color.blue(color) / 255f);
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    /** A position in arrZoom. */
    public void setBackgroundZooming(int backgroundZooming) {
        this.backgroundZooming = backgroundZooming;
    }

    /** One frame: time runs and the offset drifts with the wind, the scale follows the zoom style. */
    public void update() {
        time += TIME_STEP * windSpeed;
        offset[0] += windX * windSpeed * DRIFT_STEP;
        offset[1] += windY * windSpeed * DRIFT_STEP;
        // With zoom 1.6 and style 1, the scale swings between 1.44 and 1.76 as sin(time) runs from
        // -1 to 1.
        scale = zoom * (1f + ZOOM_DEPTH[backgroundZooming] * (float) Math.sin(time));
        setUniform("u_time", time);
        setUniform("qmul", bursting);
        setUniform("rmul", ringness);
        setUniform("ratio", aspectRatio);
        setUniform("uScale", scale);
        // Drift and scroll position are summed here; nothing in this class resets the drift.
        setUniform("uOffset", offset[0] + offsetX, offset[1] + offsetY);
        setUniform("pokePosition", wallpaper.touchX, wallpaper.touchY);
        setUniform("pokeSize", POKE_SIZE);
    }
}
