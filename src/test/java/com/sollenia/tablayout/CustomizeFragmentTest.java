/*
 * Robolectric tests of the activity's settings rows against the "MagicLWPPRef" preferences. List
 * rows must open a MaterialDialog that preselects the stored index and saves the tapped one.
 * Seek-bar rows must relabel while dragged, save on release and reload on resume. JUnit makes a
 * new instance per test method, so each test gets its own set-up activity.
 */
package com.sollenia.tablayout;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sollenia.customui.ItemLayoutSeekBar;
import com.sollenia.magiclivewallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CustomizeFragmentTest {
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("MagicLWPPRef", Context.MODE_PRIVATE);
	private final ActivityController<TabsActivity> controller = Robolectric.buildActivity(TabsActivity.class).setup();
	private final TabsActivity activity = controller.get();

	@Test
	public void eachDialogPreselectsSavedPositionAndSavesPick() {
		// Each row holds the view id, the preference key, the index preselected with nothing
		// stored, and the item count. Wind direction, for example, lists 9 items, preselects 6 and
		// saves 8 once its last row is tapped.
		Object[][] rows = { { R.id.itemWindDirection, "key_wind_direction", 6, 9 },
				{ R.id.itemSpeed, "key_wind_speed", 1, 3 }, { R.id.itemFrameRate, "key_rendering_rate", 8, 9 },
				{ R.id.itemSliding, "background_scrolling", 0, 2 }, { R.id.itemTouch, "touch_effect", 2, 4 },
				{ R.id.itemZoom, "background_zooming", 2, 3 } };
		for (Object[] row : rows) {
			String key = (String) row[1];
			int count = (Integer) row[3];
			activity.findViewById((Integer) row[0]).performClick();
			MaterialDialog dialog = Dialogs.latest();
			assertEquals(key, count, dialog.getItems().size());
			assertEquals(key, row[2], dialog.getSelectedIndex());
			Dialogs.tapRow(dialog.getRecyclerView(), count - 1);
			assertEquals(key, count - 1, prefs.getInt(key, -1));

			// Reopening proves the dialog now reads the saved pick instead of the default.
			activity.findViewById((Integer) row[0]).performClick();
			assertEquals(key, count - 1, ((MaterialDialog) Dialogs.latest()).getSelectedIndex());
		}
	}

	@Test
	public void seekBarsShowValueWhileDraggedSaveOnReleaseAndRestoreOnResume() {
		ItemLayoutSeekBar bursting = (ItemLayoutSeekBar) activity.findViewById(R.id.itemBursting);
		ItemLayoutSeekBar ringiness = (ItemLayoutSeekBar) activity.findViewById(R.id.itemRinginess);
		assertEquals(60, bursting.getCurrentValue());
		assertEquals("20", label(ringiness));

		SeekBar bar = bursting.getSeekBar();
		float y = bar.getHeight() / 2f;
		// Pressing at 60% of the width and sliding to the left padding puts the thumb at the
		// track's start, so the label reads 0.
		touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.6f, y);
		touch(bar, MotionEvent.ACTION_MOVE, bar.getPaddingLeft(), y);
		assertEquals("0", label(bursting));
		// Mid-drag, the stored value must still be the default of 60.
		assertEquals(60, prefs.getInt("key_bursting", 60));
		touch(bar, MotionEvent.ACTION_UP, bar.getPaddingLeft(), y);
		assertEquals(0, prefs.getInt("key_bursting", -1));

		// Both values are stored behind the activity's back, and pause then resume must pull them
		// into the rows.
		prefs.edit().putInt("key_bursting", 35).putInt("key_ringness", 75).commit();
		controller.pause().resume();
		assertEquals("35", label(bursting));
		assertEquals(75, ringiness.getCurrentValue());
	}

	private static String label(ItemLayoutSeekBar row) {
		return ((TextView) row.getChildAt(row.getChildCount() - 1)).getText().toString();
	}

	private static void touch(SeekBar bar, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		// Drains posted main-looper work so listeners have run before the caller asserts.
		ShadowLooper.idleMainLooper();
	}
}
