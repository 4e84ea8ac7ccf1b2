/*
 * Robolectric tests of the theme tab: the live-wallpaper row, the custom-theme and template list
 * dialogs, and colour swatches edited through an AmbilWarna picker. They also cover the share,
 * rate and more rows. All state passes through the "MagicLWPPRef" preferences. Tests seed these
 * before start() so the tab reads them when it is built, then check them after each tap.
 */
package com.sollenia.tablayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sollenia.magiclivewallpaper.MyLiveWallpaper;
import com.sollenia.magiclivewallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ThemeFragmentTest {
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("MagicLWPPRef", Context.MODE_PRIVATE);
	/**
	 * Kept so a test can pause and resume the same activity.
	 */
	private ActivityController<TabsActivity> controller;
	private TabsActivity activity;

	/**
	 * Call only after seeding preferences, because the activity reads them while it is being set
	 * up.
	 */
	private void start() {
		controller = Robolectric.buildActivity(TabsActivity.class).setup();
		activity = controller.get();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private int swatchColor(int id) {
		ViewGroup row = (ViewGroup) view(id);
		// A swatch is its row's last child, painted with a plain ColorDrawable.
		return ((ColorDrawable) row.getChildAt(row.getChildCount() - 1).getBackground()).getColor();
	}

	@Test
	public void liveWallpaperRowOpensPickerOnThisWallpaper() {
		start();
		view(R.id.itemLWP).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		assertEquals(new ComponentName(activity, MyLiveWallpaper.class),
				intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
	}

	@Test
	public void customThemeDialogPreselectsSavesAndShowsPanel() {
		prefs.edit().putInt("key_custom_theme", 2).commit();
		start();
		// A stored theme of 2 must show panel customTheme2 at start.
		assertEquals(View.VISIBLE, view(R.id.customTheme2).getVisibility());
		view(R.id.itemCustomTheme).performClick();
		MaterialDialog dialog = Dialogs.latest();
		assertEquals(5, dialog.getItems().size());
		assertEquals(2, dialog.getSelectedIndex());
		// Tapping index 4 must save 4, hide panel 2 and show panel 4.
		Dialogs.tapRow(dialog.getRecyclerView(), 4);
		assertEquals(4, prefs.getInt("key_custom_theme", -1));
		assertEquals(View.GONE, view(R.id.customTheme2).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.customTheme4).getVisibility());
	}

	@Test
	public void swatchOpensPickerOnItsColourAndOkSavesAndRepaints() {
		prefs.edit().putInt("key_t2_c1", 0xFF0000FF).commit();
		start();
		assertEquals(0xFF0000FF, swatchColor(R.id.itemColor21));
		// A key that was never set falls back to a fixed default colour.
		assertEquals(-792213, swatchColor(R.id.itemColor11));

		view(R.id.itemColor21).performClick();
		AlertDialog picker = Dialogs.latest();
		// The picker opens with the swatch's current colour as its old colour.
		assertEquals(0xFF0000FF, ((ColorDrawable) picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_oldColor)
				.getBackground()).getColor());
		long now = SystemClock.uptimeMillis();
		// A press at x 1, y 0 on the hue strip; the test expects this to turn the blue into pure
		// red once OK is pressed.
		picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue).dispatchTouchEvent(
				MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 0, 0));
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// OK's listener saves the colour and repaints the swatch, and idling lets that posted work
		// finish.
		ShadowLooper.idleMainLooper();
		assertEquals(0xFFFF0000, prefs.getInt("key_t2_c1", 0));
		assertEquals(0xFFFF0000, swatchColor(R.id.itemColor21));

		prefs.edit().putInt("key_t2_c1", 0xFF00FF00).putInt("key_custom_theme", 1).commit();
		// Resume must reload both the swatch colour and which custom panel is shown.
		controller.pause().resume();
		assertEquals(0xFF00FF00, swatchColor(R.id.itemColor21));
		assertEquals(View.VISIBLE, view(R.id.customTheme1).getVisibility());
	}

	@Test
	public void templateDialogListsTemplatesAndPickSavesIt() {
		prefs.edit().putInt("key_custom_theme", 3).commit();
		start();
		view(R.id.itemTheme).performClick();
		MaterialDialog dialog = Dialogs.latest();
		// There are 27 templates, and the last one, at index 26, is tapped.
		assertEquals(27, dialog.getRecyclerView().getAdapter().getItemCount());
		Dialogs.tapRow(dialog.getRecyclerView(), 26);
		assertEquals(26, prefs.getInt("key_template", -1));
		// Picking a template must reset the custom theme to 0, hide its panel and close the
		// dialog.
		assertEquals(0, prefs.getInt("key_custom_theme", -1));
		assertEquals(View.GONE, view(R.id.customTheme3).getVisibility());
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void shareRateAndMoreRowsStartTheirIntents() {
		start();
		view(R.id.itemShare).performClick();
		// Each row must start its own intent, matching the targets of the toolbar menu.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		view(R.id.itemRate).performClick();
		assertEquals("market://details?id=com.sollenia.magiclivewallpaper",
				shadowOf(activity).getNextStartedActivity().getDataString());
		view(R.id.itemMore).performClick();
		assertEquals("market://search?q=pub:Sollenia", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
