/*
 * Stand-in for the ad service's banner view, which is not served here and is not rebuilt: it
 * shows a plain "Ad" placeholder once a request is loaded, and fetches nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
	}

	public void loadAd(AdRequest request) {
		// Sets placeholder text only; the real view fetches an ad.
		setText("Ad");
	}
}
