/*
 * A settings tab that reads and writes integer preferences in the shared preferences file
 * "MagicLWPPRef". onCreateView inflates the layout, opens the preferences and one shared editor,
 * and wires the rows. onResume then pushes the two stored seek bar values into their controls.
 * Clicking a row goes through one listener, keyed by view id, to a dialog that opens with the
 * stored index already selected and writes the chosen index back. Seek bar values are saved only
 * when the user releases the thumb.
 */
package com.sollenia.tablayout;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sollenia.customui.ItemLayoutBase;
import com.sollenia.customui.ItemLayoutSeekBar;
import com.sollenia.magiclivewallpaper.R;

public class CustomizeFragment extends Fragment{
	
	private ItemLayoutBase frameRateItem; private ItemLayoutBase windDirectionItem; private ItemLayoutBase speedItem; private ItemLayoutSeekBar burstingSeekBar; private ItemLayoutSeekBar ringinessSeekBar; private ItemLayoutBase slidingItem; private ItemLayoutBase touchItem; private ItemLayoutBase zoomItem;
	private Context context; private View rootView;
	private SharedPreferences preferences; private SharedPreferences.Editor editor;

	/**
	 * One listener serves every clickable row, and the view id picks the dialog. Any id not listed
	 * here goes to default and does nothing.
	 */
	private View.OnClickListener itemClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.itemWindDirection:
				showWindDirectionDialog();
				break;
				
			case R.id.itemSpeed:
				showWindSpeedDialog();
				break;
				
			case R.id.itemFrameRate:
				showFrameRateDialog();
				break;
				
			case R.id.itemSliding:
				showSlidingDialog();
				break;
				
			case R.id.itemTouch:
				showTouchDialog();
				break;
				
			case R.id.itemZoom:
				showZoomDialog();
				break;
				
			default:
				break;
			}
		}
	};
	/**
	 * Progress changes only refresh the row's display, while the value is written in
	 * onStopTrackingTouch. A drag therefore causes one preference write, not one per step.
	 */
	private SeekBar.OnSeekBarChangeListener seekBarListener=new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Compares by reference against the inner SeekBar of each composite row to find which
			// setting was dragged.
			if (seekBar==burstingSeekBar.getSeekBar()){
				editor.putInt("key_bursting", burstingSeekBar.getCurrentValue());
			} else if(seekBar==ringinessSeekBar.getSeekBar()){
				editor.putInt("key_ringness", ringinessSeekBar.getCurrentValue());
			}
			// apply queues the write in the background instead of blocking the UI thread as commit
			// would.
			editor.apply();
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (seekBar==burstingSeekBar.getSeekBar()){
				burstingSeekBar.updateProgress(progress);
			} else if(seekBar==ringinessSeekBar.getSeekBar()){
				ringinessSeekBar.updateProgress(progress);
			}
		}
	};
	
	private void onPauseSettings(){
		
	}
	
	private void loadSavedValues(){
		
		// The defaults 60 and 20 apply until a value has been saved. These key strings must match,
		// character for character, the ones written in onStopTrackingTouch.
		burstingSeekBar.setSbValue(preferences.getInt("key_bursting", 60));
		ringinessSeekBar.setSbValue(preferences.getInt("key_ringness", 20 ));
		
	}
	
	/**
	 * The six show*Dialog methods share one pattern. The stored int is the position within the
	 * named string array (here 0 when unset, meaning the first entry). Reordering an array
	 * therefore changes what every saved value means.
	 */
	private void showSlidingDialog(){
		int mode=preferences.getInt("background_scrolling", 0);
		MaterialDialog.Builder dialog=new MaterialDialog.Builder(context);
		dialog.title("Select sliding mode");
		dialog.items(R.array.arrSliding);
		dialog.itemsCallbackSingleChoice(mode, new MaterialDialog.ListCallbackSingleChoice() {
			
			@Override
			public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
				// The list position is stored directly, not the item text.
				editor.putInt("background_scrolling", which);
				editor.apply();
				return false;
			}
		});
		// Cancel only closes the dialog, so nothing is written unless the selection callback has
		// run.
		dialog.negativeText("Cancel");
		dialog.show();
	}
	private void showTouchDialog(){
		int effect=preferences.getInt("touch_effect", 2);
		MaterialDialog.Builder dialog=new MaterialDialog.Builder(context);
		dialog.title("Select touch effect");
		dialog.items(R.array.arrTouch);
		dialog.itemsCallbackSingleChoice(effect, new MaterialDialog.ListCallbackSingleChoice() {
			
			@Override
			public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
				editor.putInt("touch_effect", which);
				editor.apply();
				return false;
			}
		});
		dialog.negativeText("Cancel");
		dialog.show();
	}
	private void showZoomDialog(){
		int zooming=preferences.getInt("background_zooming", 2);
		MaterialDialog.Builder dialog=new MaterialDialog.Builder(context);
		dialog.title("Select zooming style");
		dialog.items(R.array.arrZoom);
		dialog.itemsCallbackSingleChoice(zooming, new MaterialDialog.ListCallbackSingleChoice() {
			
			@Override
			public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
				editor.putInt("background_zooming", which);
				editor.apply();
				return false;
			}
		});
		dialog.negativeText("Cancel");
		dialog.show();
	}
	private void showFrameRateDialog(){
		// The default 8 is a position in arrFrameRate, not a rate, so that array needs at least
		// nine entries for the default to preselect a valid item.
		int frameRate=preferences.getInt("key_rendering_rate", 8);
		MaterialDialog.Builder dialog=new MaterialDialog.Builder(context);
		dialog.title("Select frame rate");
		dialog.items(R.array.arrFrameRate);
		dialog.itemsCallbackSingleChoice(frameRate, new MaterialDialog.ListCallbackSingleChoice() {
			
			@Override
			public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
				editor.putInt("key_rendering_rate", which);
				editor.apply();
				return false;
			}
		});
		dialog.negativeText("Cancel");
		dialog.show();
	}
	private void showWindDirectionDialog(){
		int direction=preferences.getInt("key_wind_direction", 6);
		MaterialDialog.Builder dialog=new MaterialDialog.Builder(context);
		dialog.title("Select wind direction");
		dialog.items(R.array.arrWindDirection);
		dialog.itemsCallbackSingleChoice(direction, new MaterialDialog.ListCallbackSingleChoice() {
			
			@Override
			public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
				editor.putInt("key_wind_direction", which);
				editor.apply();
				return false;
			}
		});
		dialog.negativeText("Cancel");
		dialog.show();
	}
	private void showWindSpeedDialog(){
		int speed=preferences.getInt("key_wind_speed", 1);
		MaterialDialog.Builder dialog=new MaterialDialog.Builder(context);
		dialog.title("Select wind speed");
		dialog.items(R.array.arrWindSpeed);
		dialog.itemsCallbackSingleChoice(speed, new MaterialDialog.ListCallbackSingleChoice() {
			
			@Override
			public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
				editor.putInt("key_wind_speed", which);
				editor.apply();
				return false;
			}
		});
		dialog.negativeText("Cancel");
		dialog.show();
	}
	
	
	/**
	 * Must run before onResume, because loadSavedValues dereferences burstingSeekBar and
	 * ringinessSeekBar. onCreateView guarantees this order.
	 */
	private void bindViews(View rootView){
		slidingItem=rootView.findViewById(R.id.itemSliding);
		touchItem=rootView.findViewById(R.id.itemTouch);
		zoomItem=rootView.findViewById(R.id.itemZoom);
		ringinessSeekBar=rootView.findViewById(R.id.itemRinginess);
		frameRateItem=rootView.findViewById(R.id.itemFrameRate);
		windDirectionItem=rootView.findViewById(R.id.itemWindDirection);
		speedItem=rootView.findViewById(R.id.itemSpeed);
		burstingSeekBar=rootView.findViewById(R.id.itemBursting);
		
		
		slidingItem.setOnClickListener(itemClickListener);
		touchItem.setOnClickListener(itemClickListener);
		zoomItem.setOnClickListener(itemClickListener);
		ringinessSeekBar.setOnClickListener(itemClickListener);
		frameRateItem.setOnClickListener(itemClickListener);
		windDirectionItem.setOnClickListener(itemClickListener);
		speedItem.setOnClickListener(itemClickListener);
		burstingSeekBar.setOnSeekBarChangeListener(seekBarListener);
		ringinessSeekBar.setOnSeekBarChangeListener(seekBarListener);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		rootView=inflater.inflate(R.layout.tab_setting_customize, container,false);
		// The hosting activity serves as the context for the preferences and for every dialog
		// builder.
		context=getActivity();
		preferences=context.getSharedPreferences("MagicLWPPRef", Context.MODE_PRIVATE);
		// One editor is reused for all writes, and each put is followed by apply.
		editor=preferences.edit();
		
		bindViews(rootView);
		return rootView;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Only the seek bars are refreshed here. The dialog rows read their values fresh each time
		// a dialog opens.
		loadSavedValues();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		onPauseSettings();
	}
}
