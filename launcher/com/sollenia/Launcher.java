/*
 * Drives the app on Robolectric in a fixed order: the launch intent names the launcher activity,
 * which is built through its lifecycle and drawn into an ARGB bitmap before its title and first
 * two tab labels are printed. The wallpaper service is then found by its intent action, and its
 * engine gets the surface callbacks in device order. The main looper is then stepped one second at
 * a time, printing the active layer's state after each step. NATIVE graphics mode makes the Canvas
 * draw real pixels rather than only recording the calls.
 */
package com.sollenia;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.sollenia.magiclivewallpaper.MyLiveWallpaper;
import com.sollenia.magiclivewallpaper.R;
import com.sollenia.magiclivewallpaper.ThemeLayer;
import com.sollenia.magiclivewallpaper.WallpaperRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command: plays the Android host under Robolectric. It starts the launcher
 * activity from the manifest and saves a screenshot of it to target/screenshot.png, then starts
 * the wallpaper service from its manifest entry and gives its engine a surface and some frames.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> activityClass =
				(Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
		// Runs what setup posted, so the decor view has a size; createBitmap rejects a width or
		// height of 0.
		ShadowLooper.idleMainLooper();
		View root = activity.getWindow().getDecorView();
		Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screenshot));
		// The target directory must already exist, or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
		System.out.println("Started " + activityClass.getSimpleName() + ", title \"" + activity.getTitle()
				+ "\", tabs \"" + tabs.getTabAt(0).getText() + "\" and \"" + tabs.getTabAt(1).getText()
				+ "\"; screenshot in target/screenshot.png");

		// Limiting the query to this package keeps other installed wallpapers out; the first match
		// is taken.
		ResolveInfo info = app.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0).get(0);
		Class<? extends WallpaperService> serviceClass =
				(Class<? extends WallpaperService>) Class.forName(info.serviceInfo.name);
		WallpaperService service = Robolectric.setupService(serviceClass);
		WallpaperService.Engine engine = service.onCreateEngine();
		// Order matters: onCreate turns on touch events, onSurfaceCreated has the renderer build
		// its layers, onSurfaceChanged gives it the 1080 by 1920 size, and visibility true sets it
		// animating.
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 1080, 1920);
		engine.onVisibilityChanged(true);
		WallpaperRenderer renderer = ((MyLiveWallpaper.WallpaperEngine) engine).renderer;
		for (int second = 1; second <= 3; second++) {
			// Advancing the looper clock lets the frames queued on the main looper run, so time
			// and offset change between prints.
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			ThemeLayer layer = renderer.activeLayer;
			System.out.printf("Wallpaper %s after %d s: %s at %d frames a second, time %.2f, offset %.3f, %.3f%n",
					serviceClass.getSimpleName(), second, layer.getClass().getSimpleName(), renderer.frameRate,
					layer.time, layer.offset[0], layer.offset[1]);
		}
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
	}
}
