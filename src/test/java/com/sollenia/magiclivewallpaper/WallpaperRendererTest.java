/*
 * Tests WallpaperRenderer without an engine: the renderer sits over a fresh service and a 4 by 4
 * bitmap, and settings are written to MagicLWPPRef before each call that reads them. It checks how
 * createThemeLayer maps custom themes and templates to layer kinds and colours, and how wind
 * settings become numbers. It also checks how offsets are reduced, how the surface size sets
 * aspect ratio and zoom, how frames swap layers, and how update() moves a layer.
 */
package com.sollenia.magiclivewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.sollenia.themes.LayerResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperRendererTest {
	/**
	 * A pattern() that always returns 0, enough for the main() texts to call; only the shader text
	 * is checked.
	 */
	private static final String FRAGMENT = "float pattern( out float q, out float r ) { return 0.0; }\n";
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("MagicLWPPRef", Context.MODE_PRIVATE);
	private final WallpaperRenderer renderer = new WallpaperRenderer(Robolectric.setupService(MyLiveWallpaper.class),
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

	/** A colour as the layers hand it to their shaders: red, green and blue from 0 to 1. */
	static float[] rgb(int color) {
		// Matches ThemeLayer's conversion, so expected colours compare exactly with delta 0.
		return new float[] { Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f };
	}

	private ThemeLayer layer(int customTheme, int template) {
		// commit() writes at once, so createThemeLayer sees both keys.
		prefs.edit().putInt("key_custom_theme", customTheme).putInt("key_template", template).commit();
		return renderer.createThemeLayer(FRAGMENT);
	}

	@Test
	public void createThemeLayerMapsTemplatesAndCustomThemes() {
		// Custom theme 0 follows key_template: 5 and 26 take the LayerResources palettes, 9 is
		// ColorShader, and 13 has its own class.
		ThemeLayer six = layer(0, 5);
		assertTrue(six instanceof SixColorLayer);
		assertArrayEquals(rgb(LayerResources.template5Colors[5]), six.uniforms.get("gradColor6"), 0f);
		ThemeLayer four = layer(0, 26);
		assertTrue(four instanceof FourColorLayer);
		assertArrayEquals(rgb(LayerResources.template26Colors[3]), four.uniforms.get("gradColor4"), 0f);
		assertTrue(layer(0, 9) instanceof ColorShader);
		assertTrue(layer(0, 13) instanceof Template13Layer);
		assertTrue(layer(0, 0).fragmentShader.startsWith(FRAGMENT));

		prefs.edit().putInt("key_t2_c2", 0xFF00FF00).commit();
		// Custom theme 2 is a gradient, with gradColor2 from key_t2_c2 and gradColor1 at its
		// default; custom 3 is four-colour, and custom 4 is six-colour with default colours.
		ThemeLayer gradient = layer(2, 5);
		assertTrue(gradient instanceof GradientShader);
		assertArrayEquals(rgb(0xFF00743F), gradient.uniforms.get("gradColor1"), 0f);
		assertArrayEquals(rgb(0xFF00FF00), gradient.uniforms.get("gradColor2"), 0f);
		assertTrue(layer(3, 0) instanceof FourColorLayer);
		ThemeLayer custom4 = layer(4, 0);
		assertTrue(custom4 instanceof SixColorLayer);
		assertArrayEquals(rgb(0xFFFCF4D9), custom4.uniforms.get("gradColor6"), 0f);
	}

	@Test
	public void createThemeLayerMapsWindSpeedAndDefaults() {
		ThemeLayer defaults = layer(0, 0);
		// Unset keys give wind 1, 1 at speed 3, bursting 0.6 and ringness 0.2. Direction 4 turns
		// only windX to -8, speed 0 maps to 1, and direction 0 sets windX to 0.
		assertEquals(1f, defaults.windX, 0f);
		assertEquals(1f, defaults.windY, 0f);
		assertEquals(3f, defaults.windSpeed, 0f);
		assertEquals(0.6f, defaults.bursting, 1e-6f);
		assertEquals(0.2f, defaults.ringness, 1e-6f);

		prefs.edit().putInt("key_wind_direction", 4).putInt("key_wind_speed", 0).commit();
		ThemeLayer layer = layer(0, 0);
		assertEquals(-8f, layer.windX, 0f);
		assertEquals(1f, layer.windY, 0f);
		assertEquals(1f, layer.windSpeed, 0f);
		prefs.edit().putInt("key_wind_direction", 0).commit();
		assertEquals(0f, layer(0, 0).windX, 0f);
	}

	@Test
	public void offsetsAboveOneOrBelowZeroAreReducedModuloTen() {
		// 12.5 becomes 2.5 and 23 becomes 3, while -3.2 and 0.4 stay as they are.
		renderer.setOffsetX(12.5f);
		assertEquals(2.5f, renderer.getOffsetX(), 1e-6f);
		renderer.setOffsetX(-3.2f);
		assertEquals(-3.2f, renderer.getOffsetX(), 1e-6f);
		renderer.setOffsetY(23f);
		assertEquals(3f, renderer.getOffsetY(), 1e-6f);
		renderer.setOffsetY(0.4f);
		assertEquals(0.4f, renderer.getOffsetY(), 0f);
	}

	@Test
	public void aspectRatioAndZoomFollowTheSurface() {
		// onSurfaceCreated starts both layers at ratio 1. A 1920 by 1080 surface gives ratio 1.78
		// and zoom 1, a 1080 by 1920 one gives zoom 1.6, and a width of 0 leaves the previous
		// ratio.
		renderer.onSurfaceCreated(null, null);
		assertEquals(1f, renderer.primaryLayer.aspectRatio, 0f);
		renderer.onSurfaceChanged(null, 1920, 1080);
		assertEquals(1920f / 1080f, renderer.secondaryLayer.aspectRatio, 1e-6f);
		assertEquals(1f, renderer.primaryLayer.zoom, 0f);
		renderer.onSurfaceChanged(null, 1080, 1920);
		assertEquals(1.6f, renderer.secondaryLayer.zoom, 0f);
		renderer.onSurfaceChanged(null, 0, 1920);
		assertEquals(1080f / 1920f, renderer.primaryLayer.aspectRatio, 1e-6f);
	}

	@Test
	public void framesSwapLayersOnceAndCarryTheirState() {
		// Rate 8 means 60 frames a second; the renderer holds two objects, one per layer.
		prefs.edit().putInt("key_rendering_rate", 8).commit();
		renderer.onSurfaceCreated(null, null);
		assertEquals(60, renderer.frameRate);
		assertEquals(2, renderer.objects.size());
		renderer.primaryLayer.time = 7f;
		renderer.transitionState = 2;
		// State 2 swaps to the secondary layer in one frame, resets the state to 0 and carries
		// time forward from 7; the active layer's object sits at z -0.1 and the other at 0.1.
		renderer.onDrawFrame(null);
		assertSame(renderer.secondaryLayer, renderer.activeLayer);
		assertEquals(0, renderer.transitionState);
		assertTrue(renderer.secondaryLayer.time > 7f);
		assertEquals(0.1f, renderer.objects.get(0).z, 0f);
		assertEquals(-0.1f, renderer.objects.get(1).z, 0f);
		renderer.transitionState = 1;
		renderer.onDrawFrame(null);
		assertSame(renderer.primaryLayer, renderer.activeLayer);
		assertEquals(-0.1f, renderer.objects.get(0).z, 0f);
	}

	@Test
	public void updateMovesThePatternAndScaleFollowsZoomStyle() {
		prefs.edit().putInt("background_zooming", 0).putInt("key_wind_direction", 8).commit();
		ThemeLayer layer = layer(0, 0);
		float time = layer.time;
		float[] offset = layer.offset.clone();
		layer.update();
		// Default speed 3 times 0.01 gives 0.03; direction 8 pushes offset X up and Y down, and
		// zoom style 0 leaves scale equal to zoom.
		assertEquals(time + 0.03f, layer.time, 1e-6f);
		assertTrue(layer.offset[0] > offset[0] && layer.offset[1] < offset[1]);
		assertEquals(layer.zoom, layer.scale, 0f);
		assertArrayEquals(new float[] { layer.time }, layer.uniforms.get("u_time"), 0f);

		layer.setBackgroundZooming(2);
		layer.update();
		// Style 2 swings the scale by 0.25 times sin(time), which here moves it more than 0.01
		// from zoom.
		assertNotEquals(layer.zoom, layer.scale, 0.01f);
	}
}
