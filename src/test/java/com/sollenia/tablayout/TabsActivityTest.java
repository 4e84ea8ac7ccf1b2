/*
 * Robolectric tests of the main screen: its toolbar title, and two tabs bound both ways to a pager
 * that holds the theme and settings fragments. They also check the banner and the toolbar menu
 * items that start the share, rate and more-apps intents. Each test method gets its own set-up
 * activity.
 */
package com.sollenia.tablayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.sollenia.magiclivewallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabsActivityTest {
	/**
	 * Built for each test instance, and the toolbar is looked up once from it.
	 */
	private final TabsActivity activity = Robolectric.setupActivity(TabsActivity.class);
	private final Toolbar toolbar = (Toolbar) activity.findViewById(R.id.tool_bar);

	@Test
	public void startShowsToolbarTabsPagerAndBanner() {
		assertEquals("Magic Live Wallpaper", toolbar.getTitle());
		TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		assertEquals(2, tabs.getTabCount());
		assertEquals("Theme", tabs.getTabAt(0).getText());
		assertEquals("Common Settings", tabs.getTabAt(1).getText());
		ColorStateList textColors = tabs.getTabTextColors();
		// The selected-state colour must differ from the default one, so the active tab stands
		// out.
		assertNotEquals(textColors.getDefaultColor(),
				textColors.getColorForState(new int[] { android.R.attr.state_selected }, 0));
		ThemePagerAdapter adapter = (ThemePagerAdapter) pager.getAdapter();
		assertTrue(adapter.getItem(0) instanceof ThemeFragment);
		assertTrue(adapter.getItem(1) instanceof CustomizeFragment);
		// The banner stub shows "Ad" only after loadAd, so this check proves the activity asked
		// for an ad.
		assertEquals("Ad", ((TextView) activity.findViewById(R.id.bannerAds)).getText());

		// Tab and pager must stay in step in both directions; idling the looper lets posted page
		// and tab changes land.
		tabs.getTabAt(1).select();
		ShadowLooper.idleMainLooper();
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		ShadowLooper.idleMainLooper();
		assertEquals(0, tabs.getSelectedTabPosition());
		assertTrue(tabs.getTabAt(0).isSelected());
	}

	@Test
	public void menuOpensShareRateAndMoreApps() {
		tap(R.id.itemShareApp);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// The chooser wraps the real send intent, and that intent's text must carry the store
		// link.
		Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)
				.contains("details?id=com.sollenia.magiclivewallpaper"));

		tap(R.id.itemRateApp);
		assertEquals("market://details?id=com.sollenia.magiclivewallpaper",
				shadowOf(activity).getNextStartedActivity().getDataString());

		tap(R.id.itemMoreApp);
		assertEquals("market://search?q=pub:Sollenia",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	/** A tap on the toolbar's overflow menu item. */
	private void tap(int id) {
		// Fails the test if no menu item with this id ran.
		assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
	}
}
