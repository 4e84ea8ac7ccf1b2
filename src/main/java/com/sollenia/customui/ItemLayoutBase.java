/*
 * Builds a horizontal, clickable row whose left side is a weighted text column holding a title and
 * an optional summary from the XML attributes. Subclasses add their views after the column, to its
 * right, or into textColumn below the texts.
 */
package com.sollenia.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollenia.magiclivewallpaper.R;

/**
 * A clickable settings row: its title, and below it a summary where the layout gives one
 * (attributes itemTitle and itemSummary). Subclasses add their own views to the row.
 */
public class ItemLayoutBase extends LinearLayout {
	/** The column that holds the title and summary; it takes the row's free width. */
	protected final LinearLayout textColumn;

	public ItemLayoutBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(android.view.Gravity.CENTER_VERTICAL);
		setClickable(true);
		// dp() turns 16 into pixels by density: at density 2 that is 32 px left and right and 16
		// px top and bottom.
		int padding = dp(16);
		setPadding(padding, padding / 2, padding, padding / 2);
		setMinimumHeight(dp(56));
		TypedValue background = new TypedValue();
		// The pressed-state background is set only when the theme defines
		// selectableItemBackground.
		if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true)) {
			setBackgroundResource(background.resourceId);
		}

		textColumn = new LinearLayout(context);
		textColumn.setOrientation(VERTICAL);
		// Width 0 with weight 1 lets the column take whatever width the row's later views leave.
		addView(textColumn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemLayoutBase);
		addText(a.getString(R.styleable.ItemLayoutBase_itemTitle), 16, Color.BLACK);
		String summary = a.getString(R.styleable.ItemLayoutBase_itemSummary);
		if (summary != null) {
			addText(summary, 14, Color.DKGRAY);
		}
		// The TypedArray must be recycled, and only after both strings have been read.
		a.recycle();
	}

	private void addText(String text, int sizeSp, int color) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setTextSize(sizeSp);
		view.setTextColor(color);
		textColumn.addView(view);
	}

	protected int dp(int value) {
		return Math.round(value * getResources().getDisplayMetrics().density);
	}
}
