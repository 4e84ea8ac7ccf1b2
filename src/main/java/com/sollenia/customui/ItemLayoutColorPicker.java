/*
 * Appends a 40 dp square swatch after the text column, so it sits at the row's end; setItemColor
 * paints it, and nothing reads the colour back.
 */
package com.sollenia.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A settings row with a colour swatch at its end.
 */
public class ItemLayoutColorPicker extends ItemLayoutBase {
	private final View swatch;

	public ItemLayoutColorPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		swatch = new View(context);
		addView(swatch, new LayoutParams(dp(40), dp(40)));
	}

	/** Repaints the swatch in the given ARGB colour. */
	public void setItemColor(int color) {
		swatch.setBackgroundColor(color);
	}
}
