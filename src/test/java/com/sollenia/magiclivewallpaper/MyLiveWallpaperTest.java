/*
 * Runs one engine end to end under Robolectric. Settings go into the same MagicLWPPRef file the
 * app reads, and startEngine replays the surface callbacks in device order. The test then checks
 * the layers built from those settings, frame timing under the looper clock, the touch swap and
 * scroll handling. JUnit makes a new instance per test and Robolectric resets the app's
 * preferences between tests, so every run starts fresh.
 */
package com.sollenia.magiclivewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyLiveWallpaperTest {
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("MagicLWPPRef", Context.MODE_PRIVATE);
	private final MyLiveWallpaper service = Robolectric.setupService(MyLiveWallpaper.class);
	private MyLiveWallpaper.WallpaperEngine engine;
	private WallpaperRenderer renderer;

	/**
	 * Settings must be committed before this runs, since the renderer reads them in
	 * onSurfaceCreated.
	 */
	private void startEngine(int width, int height) {
		engine = (MyLiveWallpaper.WallpaperEngine) service.onCreateEngine();
		renderer = engine.renderer;
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, width, height);
	}

	@Test
	public void engineBuildsLayersFromSettingsAndDrivesFramesTouchesAndScrolling() {
		// Custom theme 1 gives a three-colour layer, with gradColor2 from key_t1_color2 and
		// gradColor3 at its default. touch_effect 3 gives the secondary layer a poke term, and
		// rate 2 means 15 frames a second. Direction 2 with speed 2 gives wind -8, -8 at speed 5,
		// and bursting 40 and ringness 70 become 0.4 and 0.7.
		prefs.edit().putInt("key_custom_theme", 1).putInt("key_t1_color2", 0xFF102030).putInt("touch_effect", 3)
				.putInt("key_rendering_rate", 2).putInt("key_wind_direction", 2).putInt("key_wind_speed", 2)
				.putInt("key_bursting", 40).putInt("key_ringness", 70).putInt("background_zooming", 0).commit();
		startEngine(1080, 1920);
		ThemeLayer layer = renderer.primaryLayer;
		assertTrue(layer instanceof ThreeColorLayer);
		assertArrayEquals(WallpaperRendererTest.rgb(0xFF102030), layer.uniforms.get("gradColor2"), 0f);
		assertArrayEquals(WallpaperRendererTest.rgb(0xFFF05837), layer.uniforms.get("gradColor3"), 0f);
		assertTrue(renderer.secondaryLayer.fragmentShader.contains("distance(vTextureCoordNormal, pokePosition)*pokeSize"));
		assertEquals(-8f, layer.windX, 0f);
		assertEquals(-8f, layer.windY, 0f);
		assertEquals(5f, layer.windSpeed, 0f);
		assertEquals(0.4f, layer.bursting, 1e-6f);
		assertEquals(0.7f, layer.ringness, 1e-6f);
		assertEquals(15, renderer.frameRate);
		// 1080 / 1920 = 0.5625, and a portrait surface gets zoom 1.6.
		assertEquals(0.5625f, layer.aspectRatio, 1e-6f);
		assertEquals(1.6f, layer.zoom, 0f);
		assertSame(layer, renderer.activeLayer);

		engine.onVisibilityChanged(true);
		float time = layer.time;
		// At 15 frames a second, speed 5 and 0.01 a frame, one second adds about 0.75, above the
		// 0.5 checked; wind -8 drags both offsets below 0.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(layer.time > time + 0.5f);
		assertTrue(layer.offset[0] < 0 && layer.offset[1] < 0);
		engine.onVisibilityChanged(false);
		time = layer.time;
		// While the wallpaper is hidden, the looper second must leave time unchanged.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(time, layer.time, 0f);
		engine.onVisibilityChanged(true);

		touch(MotionEvent.ACTION_DOWN, 270, 480);
		assertSame(renderer.secondaryLayer, renderer.activeLayer);
		// 270 / 1080 and 480 / 1920 both give 0.25.
		assertArrayEquals(new float[] { 0.25f, 0.25f }, renderer.activeLayer.uniforms.get("pokePosition"), 1e-6f);
		touch(MotionEvent.ACTION_UP, 270, 480);
		assertSame(renderer.primaryLayer, renderer.activeLayer);

		engine.onOffsetsChanged(0.25f, 0.75f, 0.25f, 0f, 0, 0);
		assertEquals(0.25f, renderer.getOffsetX(), 0f);
		assertEquals(0.75f, renderer.getOffsetY(), 0f);
		prefs.edit().putInt("background_scrolling", 1).commit();
		// With background_scrolling 1, the scroll to 1 is ignored and X stays at 0.25.
		engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
		assertEquals(0.25f, renderer.getOffsetX(), 0f);
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		// Lets a frame run, so the renderer acts on transitionState before the next check.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}
}
