/*
 * Supplies the pages of a tabbed pager: position 0 is a new ThemeFragment and every other position
 * is a new CustomizeFragment, with the page count and titles set by the caller.
 */
package com.sollenia.tablayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ThemePagerAdapter extends FragmentPagerAdapter {
	/**
	 * Store the titles for each Tab page
	 */
	CharSequence titles[];

	/**
	 * Store the amount of tabs
	 */
	int count;

	public ThemePagerAdapter(FragmentManager fm, CharSequence[] titles, int count) {
		super(fm);
        this.titles = titles;
        this.count = count;
    }

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			return new ThemeFragment();
		}
		return new CustomizeFragment();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// titles must hold at least count entries, or this indexing throws.
		return titles[position];
	}
}
