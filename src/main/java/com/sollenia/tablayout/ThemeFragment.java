/*
 * Builds the theme settings tab of the live wallpaper app and keeps its choices in
 * SharedPreferences. onCreateView inflates the layout, binds every item to one shared click
 * listener and opens the preferences file, and onResume then paints each color swatch and shows
 * the saved custom theme panel. Clicks are routed by view id to the system live wallpaper chooser,
 * a custom theme dialog, a template dialog, a color picker dialog or the share, rate and more-apps
 * links. Each color picker has its own key and default, repeated in restoreColors, pickColor and
 * the picker's OK callback, so those three switches must stay in step.
 */
package com.sollenia.tablayout;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.sollenia.customui.ItemLayoutBase;
import com.sollenia.customui.ItemLayoutColorPicker;
import com.sollenia.magiclivewallpaper.MyLiveWallpaper;
import com.sollenia.magiclivewallpaper.R;
import com.sollenia.utils.AppLinks;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ThemeFragment extends Fragment {
	/**
	 * Plain menu rows that are all routed through clickListener by view id.
	 */
	private ItemLayoutBase customThemeItem;
	private ItemLayoutBase lwpItem;
	private ItemLayoutBase themeItem;
	private ItemLayoutBase rateItem;
	private ItemLayoutBase shareItem;
	private ItemLayoutBase moreItem;

	/**
	 * The two-digit suffix maps to a key: the first digit picks the key_tN group and the second
	 * the color within it, so colorItem32 reads and writes key_t3_c2; group 1 uses key_t1_colorN
	 * instead.
	 */
	private ItemLayoutColorPicker colorItem11;
	private ItemLayoutColorPicker colorItem12;
	private ItemLayoutColorPicker colorItem13;
	private ItemLayoutColorPicker colorItem21;
	private ItemLayoutColorPicker colorItem22;
	private ItemLayoutColorPicker colorItem31;
	private ItemLayoutColorPicker colorItem32;
	private ItemLayoutColorPicker colorItem33;
	private ItemLayoutColorPicker colorItem34;
	private ItemLayoutColorPicker colorItem41;
	private ItemLayoutColorPicker colorItem42;
	private ItemLayoutColorPicker colorItem43;
	private ItemLayoutColorPicker colorItem44;
	private ItemLayoutColorPicker colorItem45;
	private ItemLayoutColorPicker colorItem46;

	/**
	 * Per-theme color panels; showCustomThemeView shows at most one of them, matching
	 * key_custom_theme values 1 to 4.
	 */
	private View customThemeView1;
	private View customThemeView2;
	private View customThemeView3;
	private View customThemeView4;

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.tab_setting_theme, container, false);
		// The host activity; it stays null until onCreateView runs, and the dialogs, intents and
		// AppLinks calls all use it.
		context = getActivity();

		// clickListener is a field initializer, so it is already set when bindViews hands it to
		// each view.
		bindViews(rootView);

		// Every key this class reads or writes lives in this one file. The single editor kept here
		// is reused for all later writes.
		prefs = context.getSharedPreferences("MagicLWPPRef", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		return rootView;
	}

	/**
	 * Colors and panel visibility are reloaded from preferences each time onResume() runs, so saved
	 * values always show when it is called. This needs the views from bindViews and the prefs
	 * field set in onCreateView first.
	 */
	@Override
	public void onResume() {
		super.onResume();
		restoreColors();
	}

	@Override
	public void onPause() {
		super.onPause();
		releaseState();
	}

	private void restoreColors() {
		int color;

        // Each default here must equal the one pickColor uses for the same key; otherwise a
        // never-saved swatch would show one color and the picker would open on another.
        color = prefs.getInt("key_t1_color1", -792213);
        colorItem11.setItemColor(color);

        color = prefs.getInt("key_t1_color2", -882128);
        colorItem12.setItemColor(color);

        color = prefs.getInt("key_t1_color3", -1025993);
        colorItem13.setItemColor(color);

        color = prefs.getInt("key_t2_c1", -16747457);
        colorItem21.setItemColor(color);

        color = prefs.getInt("key_t2_c2", -876284);
        colorItem22.setItemColor(color);
	
		color = prefs.getInt("key_t3_c1", -14319559);
		colorItem31.setItemColor(color);

		color = prefs.getInt("key_t3_c2", -672191);
		colorItem32.setItemColor(color);

		color = prefs.getInt("key_t3_c3", -13522504);
		colorItem33.setItemColor(color);

		color = prefs.getInt("key_t3_c4", -3197151);
		colorItem34.setItemColor(color);

		color = prefs.getInt("key_t4_c1", -12181402);
		colorItem41.setItemColor(color);

		color = prefs.getInt("key_t4_c2", -18337);
		colorItem42.setItemColor(color);

		color = prefs.getInt("key_t4_c3", -34214);
		colorItem43.setItemColor(color);

		color = prefs.getInt("key_t4_c4", -16733536);
		colorItem44.setItemColor(color);

		color = prefs.getInt("key_t4_c5", -7417143);
		colorItem45.setItemColor(color);

		color = prefs.getInt("key_t4_c6", -199463);
		colorItem46.setItemColor(color);

		// A missing key gives 0, which hides all four custom panels.
		int customTheme = prefs.getInt("key_custom_theme", 0);
		showCustomThemeView(customTheme);
	}

	private void releaseState() {
	}



	/**
	 * One listener serves every clickable row; it branches on the clicked view's id, and ids not
	 * listed fall to default and do nothing.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int id = view.getId();

			switch (id) {
                case R.id.itemLWP:
                    launchLiveWallpaperPicker();
                    break;

                case R.id.itemCustomTheme:
                    showCustomThemeDialog(context);
                    break;

                // All fifteen swatches share one handler; pickColor switches on the id again to
                // find the right preference key.
                case R.id.itemColor11:
                case R.id.itemColor12:
                case R.id.itemColor13:
                case R.id.itemColor21:
                case R.id.itemColor22:
                case R.id.itemColor31:
                case R.id.itemColor32:
                case R.id.itemColor33:
                case R.id.itemColor34:
                case R.id.itemColor41:
                case R.id.itemColor42:
                case R.id.itemColor43:
                case R.id.itemColor44:
                case R.id.itemColor45:
                case R.id.itemColor46:
                    pickColor(view);
                    break;

                case R.id.itemTheme:
                    showTemplateDialog(context);
                    break;

                case R.id.itemShare:
                    AppLinks.shareApp(context);
                    break;

                case R.id.itemRate:
                    AppLinks.rateApp(context);
                    break;

                case R.id.itemMore:
                    AppLinks.openMoreApps(context);
                    break;

                default:
                    break;
			}
		}
	};

	private void launchLiveWallpaperPicker() {
		// The extra names this app's wallpaper service, so the system chooser opens straight on
		// its preview rather than on a list.
		Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
			new ComponentName(context, MyLiveWallpaper.class));
		startActivity(intent);
	}

	/**
	 * Looks up every item by id and caches it in a field. The layout must contain each id, or
	 * findViewById returns null and the following setOnClickListener call throws.
	 */
	private void bindViews(View rootView) {
		customThemeItem = rootView.findViewById(R.id.itemCustomTheme);
		lwpItem = rootView.findViewById(R.id.itemLWP);
        themeItem = rootView.findViewById(R.id.itemTheme);
        rateItem = rootView.findViewById(R.id.itemRate);
        moreItem = rootView.findViewById(R.id.itemMore);
        shareItem = rootView.findViewById(R.id.itemShare);

        customThemeItem.setOnClickListener(clickListener);
		lwpItem.setOnClickListener(clickListener);
		themeItem.setOnClickListener(clickListener);
		rateItem.setOnClickListener(clickListener);
		moreItem.setOnClickListener(clickListener);
		shareItem.setOnClickListener(clickListener);

		colorItem11 = rootView.findViewById(R.id.itemColor11);
		colorItem12 = rootView.findViewById(R.id.itemColor12);
		colorItem13 = rootView.findViewById(R.id.itemColor13);
		colorItem21 = rootView.findViewById(R.id.itemColor21);
		colorItem22 = rootView.findViewById(R.id.itemColor22);
		colorItem31 = rootView.findViewById(R.id.itemColor31);
		colorItem32 = rootView.findViewById(R.id.itemColor32);
		colorItem33 = rootView.findViewById(R.id.itemColor33);
		colorItem34 = rootView.findViewById(R.id.itemColor34);
		colorItem41 = rootView.findViewById(R.id.itemColor41);
		colorItem42 = rootView.findViewById(R.id.itemColor42);
		colorItem43 = rootView.findViewById(R.id.itemColor43);
		colorItem44 = rootView.findViewById(R.id.itemColor44);
		colorItem45 = rootView.findViewById(R.id.itemColor45);
		colorItem46 = rootView.findViewById(R.id.itemColor46);

		colorItem11.setOnClickListener(clickListener);
		colorItem12.setOnClickListener(clickListener);
		colorItem13.setOnClickListener(clickListener);
		colorItem21.setOnClickListener(clickListener);
		colorItem22.setOnClickListener(clickListener);
		colorItem31.setOnClickListener(clickListener);
		colorItem32.setOnClickListener(clickListener);
		colorItem33.setOnClickListener(clickListener);
		colorItem34.setOnClickListener(clickListener);
		colorItem41.setOnClickListener(clickListener);
		colorItem42.setOnClickListener(clickListener);
		colorItem43.setOnClickListener(clickListener);
		colorItem44.setOnClickListener(clickListener);
		colorItem45.setOnClickListener(clickListener);
		colorItem46.setOnClickListener(clickListener);

		// The panels get no listener; they are only shown or hidden by showCustomThemeView.
		customThemeView1 = rootView.findViewById(R.id.customTheme1);
		customThemeView2 = rootView.findViewById(R.id.customTheme2);
		customThemeView3 = rootView.findViewById(R.id.customTheme3);
		customThemeView4 = rootView.findViewById(R.id.customTheme4);

		Log.d("MySample", "Theme1:" + customThemeView1);
	}

	/**
	 * Opens a single-choice list from arrTheme with the saved index preselected, so reopening it
	 * shows the current choice.
	 */
	private void showCustomThemeDialog(Context context) {
		int customTheme = prefs.getInt("key_custom_theme", 0);

		MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
			.title("Select custom Theme")
			.items(R.array.arrTheme)
			.itemsCallbackSingleChoice(customTheme, new MaterialDialog.ListCallbackSingleChoice() {
				@Override
				public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
					// The list position is stored as the theme number: position 0 hides every
					// panel and positions 1 to 4 show one. The write and the panel change happen
					// at once, with no separate confirm step.
					prefsEditor.putInt("key_custom_theme", i);
					prefsEditor.apply();
					showCustomThemeView(i);
					return false;
				}
			})
			.negativeText("Cancel");

		builder.show();
	}

	/**
	 * Each case sets all four panels, so the previous choice never stays visible; for example 3
	 * leaves only customThemeView3 visible. Any value outside 0 to 4 hits default and leaves
	 * visibility as it was.
	 */
	private void showCustomThemeView(int customTheme) {
		switch (customTheme) {
            case 0: //default
                customThemeView1.setVisibility(View.GONE);
                customThemeView2.setVisibility(View.GONE);
                customThemeView3.setVisibility(View.GONE);
                customThemeView4.setVisibility(View.GONE);
                break;
			case 1:
				customThemeView1.setVisibility(View.VISIBLE);
				customThemeView2.setVisibility(View.GONE);
				customThemeView3.setVisibility(View.GONE);
				customThemeView4.setVisibility(View.GONE);
				break;
			case 2:
				customThemeView1.setVisibility(View.GONE);
				customThemeView2.setVisibility(View.VISIBLE);
				customThemeView3.setVisibility(View.GONE);
				customThemeView4.setVisibility(View.GONE);
				break;
			case 3:
				customThemeView1.setVisibility(View.GONE);
				customThemeView2.setVisibility(View.GONE);
				customThemeView3.setVisibility(View.VISIBLE);
				customThemeView4.setVisibility(View.GONE);
				break;
			case 4:
				customThemeView1.setVisibility(View.GONE);
				customThemeView2.setVisibility(View.GONE);
				customThemeView3.setVisibility(View.GONE);
				customThemeView4.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	/**
	 * Pairs each template name with its preview drawable and shows them as a list. The loops run
	 * to the length of arrPreview, so arrTemplate needs at least that many entries or
	 * arrTemplate[i] throws.
	 */
	private void showTemplateDialog(Context context) {
		String[] arrTemplate = context.getResources().getStringArray(R.array.arrTemplate);
		TypedArray typedArray = context.getResources().obtainTypedArray(R.array.arrPreview);
		int[] arrPreview = new int[typedArray.length()];
		for (int i = 0; i < arrPreview.length; i++) {
			// getResourceId returns the given 0 when an entry is not a resource reference.
			arrPreview[i] = typedArray.getResourceId(i, 0);
		}
		// The ids are copied into arrPreview first because the TypedArray may not be read after
		// recycle.
		typedArray.recycle();

        MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(new MaterialSimpleListAdapter.Callback() {
            @Override
            public void onMaterialListItemSelected(MaterialDialog dialog, int index, MaterialSimpleListItem adapterItem) {
                // Choosing a template also resets the custom theme to 0, so the panels are hidden
                // and the stored theme agrees with them; both values are written in one apply.
                prefsEditor.putInt("key_custom_theme", 0);
                prefsEditor.putInt("key_template", index);
                prefsEditor.apply();
                showCustomThemeView(0);
                // The dialog is closed here by the item callback.
                dialog.dismiss();
            }
        });

        for (int i = 0; i < arrPreview.length; i++) {
            MaterialSimpleListItem adapterItem = new MaterialSimpleListItem.Builder(context)
                .content(arrTemplate[i])
                .icon(arrPreview[i])
                .backgroundColor(Color.WHITE)
                .build();

            adapter.add(adapterItem);
        }

		MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
			.title("Select Template")
			.adapter(adapter, null)
			.negativeText("Cancel");

		builder.show();
	}

	/**
	 * Reads the swatch's stored color, opens a color picker seeded with it and, on OK, saves the
	 * new color under the same key and repaints the swatch. The view must be an
	 * ItemLayoutColorPicker, since it is cast unchecked; clickListener only sends the fifteen
	 * swatch ids here. id and colorItem are final so the dialog's listener can use them later.
	 */
	private void pickColor(final View view) {
		final int id = view.getId();
		// 0 only stays when the id matches no case, which clickListener's routing keeps from
		// happening.
		int color = 0;
		final ItemLayoutColorPicker colorItem = (ItemLayoutColorPicker) view;
		
		switch (id) {
			case R.id.itemColor11:
                color = prefs.getInt("key_t1_color1", -792213);
                break;
			case R.id.itemColor12:
                color = prefs.getInt("key_t1_color2", -882128);
                break;
			case R.id.itemColor13:
                color = prefs.getInt("key_t1_color3", -1025993);
                break;
			case R.id.itemColor21:
                color = prefs.getInt("key_t2_c1", -16747457);
                break;
			case R.id.itemColor22:
                color = prefs.getInt("key_t2_c2", -876284);
                break;
			case R.id.itemColor31:
				color = prefs.getInt("key_t3_c1", -14319559);
				break;
			case R.id.itemColor32:
				color = prefs.getInt("key_t3_c2", -672191);
				break;
			case R.id.itemColor33:
				color = prefs.getInt("key_t3_c3", -13522504);
				break;
			case R.id.itemColor34:
				color = prefs.getInt("key_t3_c4", -3197151);
				break;
			case R.id.itemColor41:
				color = prefs.getInt("key_t4_c1", -12181402);
				break;
			case R.id.itemColor42:
				color = prefs.getInt("key_t4_c2", -18337);
				break;
			case R.id.itemColor43:
				color = prefs.getInt("key_t4_c3", -34214);
				break;
			case R.id.itemColor44:
				color = prefs.getInt("key_t4_c4", -16733536);
				break;
			case R.id.itemColor45:
				color = prefs.getInt("key_t4_c5", -7417143);
				break;
			case R.id.itemColor46:
				color = prefs.getInt("key_t4_c6", -199463);
				break;
			default:
				break;
		}

        AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(context, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
			@Override
			public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
			}

			@Override
			public void onOk(AmbilWarnaDialog ambilWarnaDialog, int c) {
				switch (id) {
                    case R.id.itemColor11:
                        prefsEditor.putInt("key_t1_color1", c);
                        break;
                    case R.id.itemColor12:
                        prefsEditor.putInt("key_t1_color2", c);
                        break;
                    case R.id.itemColor13:
                        prefsEditor.putInt("key_t1_color3", c);
                        break;
                    case R.id.itemColor21:
                        prefsEditor.putInt("key_t2_c1", c);
                        break;
                    case R.id.itemColor22:
                        prefsEditor.putInt("key_t2_c2", c);
                        break;
                    case R.id.itemColor31:
						prefsEditor.putInt("key_t3_c1", c);
						break;
					case R.id.itemColor32:
						prefsEditor.putInt("key_t3_c2", c);
						break;
					case R.id.itemColor33:
						prefsEditor.putInt("key_t3_c3", c);
						break;
					case R.id.itemColor34:
						prefsEditor.putInt("key_t3_c4", c);
						break;
					case R.id.itemColor41:
						prefsEditor.putInt("key_t4_c1", c);
						break;
					case R.id.itemColor42:
						prefsEditor.putInt("key_t4_c2", c);
						break;
					case R.id.itemColor43:
						prefsEditor.putInt("key_t4_c3", c);
						break;
					case R.id.itemColor44:
						prefsEditor.putInt("key_t4_c4", c);
						break;
					case R.id.itemColor45:
						prefsEditor.putInt("key_t4_c5", c);
						break;
					case R.id.itemColor46:
						prefsEditor.putInt("key_t4_c6", c);
						break;
					default:
						break;
				}
				// apply updates the in-memory preferences at once and writes the file in the
				// background, so a later restoreColors or pickColor already reads the new value.
				prefsEditor.apply();

				// The swatch is repainted here because an open dialog does not run onResume again,
				// so restoreColors would not update it.
				colorItem.setItemColor(c);
			}
		});
        ambilWarnaDialog.show();
    }
}
