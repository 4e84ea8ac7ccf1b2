/*
 * Stand-in for the Rajawali 3D engine's renderer base, in the form that WallpaperRenderer extends
 * (a GLSurfaceView.Renderer). The engine is not rebuilt here: it keeps the camera, the scene's
 * objects and the frame rate, and startRendering() calls onDrawFrame on the main looper at that
 * rate. It draws nothing.
 */
package org.rajawali3d.renderer;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import org.rajawali3d.cameras.Camera;
import org.rajawali3d.materials.textures.TextureManager;
import org.rajawali3d.primitives.Plane;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class RajawaliRenderer implements GLSurfaceView.Renderer {
    /** Set by WallpaperRenderer; the stand-in draws nothing, so nothing reads them. */
    protected float H, C, p;
    protected final TextureManager mTextureManager = new TextureManager();
    public Camera camera;
    public final List<Plane> objects = new ArrayList<>();
    public int frameRate = 60;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Runs on the main looper with a null GL handle, whereas Rajawali draws on its GL
            // thread.
            onDrawFrame(null);
            handler.postDelayed(this, 1000 / frameRate);
        }
    };

    /**
     * The context is dropped; Rajawali's renderer keeps it.
     */
    public RajawaliRenderer(Context context) {
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public void addChild(Plane object) {
        objects.add(object);
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void startRendering() {
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, 1000 / frameRate);
    }

    public void stopRendering() {
        handler.removeCallbacks(frame);
    }

    /** A new surface starts with an empty scene. */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        objects.clear();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }
}
