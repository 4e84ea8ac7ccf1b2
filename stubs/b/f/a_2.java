/*
 * Stand-in for the 3D engine's renderer base, under the shortened names that WallpaperRenderer
 * uses. The engine is not rebuilt here: it keeps the camera, the scene's objects and the frame
 * rate, and d() calls onDrawFrame on the main looper at that rate. It draws nothing.
 */
package b.f;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class a_2 implements GLSurfaceView.Renderer {
    /** The scene's clear colour, red, green and blue. */
    protected float H, C, p;
    protected final b.c.f.c_2 L = new b.c.f.c_2();
    public b.c_2 camera;
    public final List<b.e.b_2> objects = new ArrayList<>();
    public int frameRate = 60;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            onDrawFrame(null);
            handler.postDelayed(this, 1000 / frameRate);
        }
    };

    public a_2(Context context) {
    }

    public void a(b.c_2 camera) {
        this.camera = camera;
    }

    public void a(b.e.b_2 object) {
        objects.add(object);
    }

    public void a(int frameRate) {
        this.frameRate = frameRate;
    }

    /** Starts the frames. */
    public void d() {
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, 1000 / frameRate);
    }

    /** Stops the frames. */
    public void e() {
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
