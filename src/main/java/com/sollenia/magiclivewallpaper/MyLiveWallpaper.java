/*
 * Holds the touch point that the engine writes and the layers read through their wallpaper field,
 * and gives each engine its own WallpaperRenderer. The engine turns the surface's create, size,
 * visibility and destroy callbacks into renderer calls in that order. Touches become the
 * renderer's transitionState, and scroll offsets pass through unless background_scrolling is 1.
 */
package com.sollenia.magiclivewallpaper;

import android.graphics.BitmapFactory;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * The live wallpaper. Its engine hands the surface's life, visibility, touches and home-screen
 * scrolling to a WallpaperRenderer, which builds its layers from the "MagicLWPPRef" settings.
 */
public class MyLiveWallpaper extends WallpaperService {
    /** Where the pattern has drifted to and its scale: the renderer hands them to its layers. */
    public float[] offset = new float[2];
    public float scale = 1f;
    /** The last touch point, 0 to 1 across and down the surface, read by the layers. */
    public float touchX = 0.5f;
    public float touchY = 0.5f;

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    public class WallpaperEngine extends Engine {
        /**
         * As a field initializer it runs once per engine, so the texture is decoded again each
         * time an engine is created.
         */
        public final WallpaperRenderer renderer = new WallpaperRenderer(MyLiveWallpaper.this,
                BitmapFactory.decodeResource(getResources(), R.drawable.texture));

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Without this, the engine's onTouchEvent is never called.
            setTouchEventsEnabled(true);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            renderer.onSurfaceCreated(null, null);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            renderer.onSurfaceChanged(null, width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Only the flag changes; while it is false, the renderer's frames leave time where it
            // is.
            renderer.animating = visible;
        }

        /** A press swaps in the touch layer and a release swaps the plain one back. */
        @Override
        public void onTouchEvent(MotionEvent event) {
            // Divided by the renderer's size: on a 1080 by 1920 surface, a touch at 270, 480 gives
            // 0.25, 0.25.
            touchX = event.getX() / renderer.screenWidth;
            touchY = event.getY() / renderer.screenHeight;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The renderer swaps to the secondary layer on its next frame and resets the
                    // state to 0; moves update the point without a swap.
                    renderer.transitionState = 2;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    renderer.transitionState = 1;
                    break;
            }
        }

        /** background_scrolling 0 lets the background follow the home screen; 1 keeps it fixed. */
        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
                                     float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            // Read on every call, so a changed setting applies from the next scroll.
            if (getSharedPreferences("MagicLWPPRef", MODE_PRIVATE)
                    .getInt("background_scrolling", 0) == 0) {
                renderer.setOffsetX(xOffset);
                renderer.setOffsetY(yOffset);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // Rendering stops before super releases the surface.
            renderer.stopRendering();
            super.onSurfaceDestroyed(holder);
        }
    }
}
