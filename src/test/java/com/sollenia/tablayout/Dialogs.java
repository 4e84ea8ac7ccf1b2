/*
 * Test helpers that fetch the newest dialog and click one row of its list.
 */
package com.sollenia.tablayout;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: the dialog on screen, and a tap on one of its list rows. */
final class Dialogs {
	private Dialogs() {
	}

	@SuppressWarnings("unchecked")
	static <T extends Dialog> T latest() {
		ShadowLooper.idleMainLooper();
		return (T) ShadowDialog.getLatestDialog();
	}

	static void tapRow(RecyclerView list, int position) {
		list.scrollToPosition(position);
		// Measure and layout make the list bind view holders; without them,
		// findViewHolderForAdapterPosition finds none.
		list.measure(0, 0);
		list.layout(0, 0, 1000, 10000);
		list.findViewHolderForAdapterPosition(position).itemView.performClick();
		ShadowLooper.idleMainLooper();
	}
}
