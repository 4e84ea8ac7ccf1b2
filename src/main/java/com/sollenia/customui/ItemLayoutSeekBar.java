/*
 * Puts a 0 to 100 SeekBar under the title in the text column and a right-aligned value label at
 * the row's end. The label changes only through updateProgress or setSbValue, so a listener set
 * here has to call updateProgress itself to keep the label in step while the bar is dragged.
 */
package com.sollenia.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A settings row with a SeekBar of 0 to 100 under its title and a label with the bar's value.
 */
public class ItemLayoutSeekBar extends ItemLayoutBase {
	private final SeekBar seekBar;
	private final TextView valueLabel;

	public ItemLayoutSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		seekBar = new SeekBar(context);
		seekBar.setMax(100);
		textColumn.addView(seekBar);
		valueLabel = new TextView(context);
		valueLabel.setMinWidth(dp(40));
		valueLabel.setGravity(android.view.Gravity.END);
		addView(valueLabel);
		updateProgress(0);
	}

	public SeekBar getSeekBar() {
		return seekBar;
	}

	public int getCurrentValue() {
		return seekBar.getProgress();
	}

	/** Shows the value in the label; the bar is left as it is. */
	public void updateProgress(int progress) {
		valueLabel.setText(String.valueOf(progress));
	}

	/** Moves the bar to the value and shows it in the label. */
	public void setSbValue(int value) {
		// If the value changes, setProgress also calls any attached listener's onProgressChanged
		// with fromUser false.
		seekBar.setProgress(value);
		updateProgress(value);
	}

	public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
		seekBar.setOnSeekBarChangeListener(listener);
	}
}
