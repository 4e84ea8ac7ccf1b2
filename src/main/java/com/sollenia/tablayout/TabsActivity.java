/*
 * Hosts the settings screen: a toolbar, a two-tab TabLayout and a ViewPager whose pages come from
 * ThemePagerAdapter. Tabs are added by hand, so two listeners keep tab selection and pager
 * position in step in both directions. onCreate also opens the shared preferences file and loads a
 * banner ad. The options menu hands share, rate and more-apps actions to AppLinks.
 */
package com.sollenia.tablayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sollenia.utils.AppLinks;
import com.sollenia.magiclivewallpaper.R;

public class TabsActivity extends AppCompatActivity {
	
    /**
     * Titles and Numboftabs must agree. The tab loop indexes Titles up to Numboftabs, and the
     * adapter receives both.
     */
    CharSequence Titles[] = { "Theme", "Common Settings" };
    int Numboftabs = 2;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	
    private void loadBannerAd(){
		AdView ad_banner=(AdView) findViewById(R.id.bannerAds);
		// The test device id is registered on the request builder before it is built.
		AdRequest adRequest=new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
		ad_banner.loadAd(adRequest);
	}
    
	public void itemLayout_OnClick(View view){
		view.getId();
	}
	/**
	 * Lint's ResourceType check is suppressed because a drawable resource id is passed where a
	 * color state list is expected.
	 */
	@SuppressLint("ResourceType")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tabs_layout);
        
        Toolbar toolbar=(Toolbar)findViewById(R.id.tool_bar);
        TabLayout tabs=(TabLayout)findViewById(R.id.tabs);
        ViewPager viewPager=(ViewPager)findViewById(R.id.viewpager);
        ThemePagerAdapter adapter=new ThemePagerAdapter
                (getSupportFragmentManager(),Titles,Numboftabs);
 
        viewPager.setAdapter(adapter);
        setSupportActionBar(toolbar);
        // Creates one tab per title in order, so tab position i matches pager page i.
        for (int i=0;i<Numboftabs;i++){
        	tabs.addTab(tabs.newTab().setText(Titles[i]));
        }
 
        tabs.setTabTextColors(ContextCompat.getColorStateList(this, R.drawable.tab_selector));
        tabs.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.indicator));
        
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {}
			
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Tapping a tab moves the pager to the same index.
				viewPager.setCurrentItem(tab.getPosition());
			}
			
			@Override
			public void onTabReselected(TabLayout.Tab tab) {}
		});
        
        
        // Swiping the pager updates the selected tab, which completes the two-way sync.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        // Opens the same preferences file that CustomizeFragment reads and writes.
        preferences=getSharedPreferences("MagicLWPPRef", Context.MODE_PRIVATE);
		editor=preferences.edit();
                    
        loadBannerAd();

    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id=item.getItemId();
		// Returns true for the three handled menu ids and false otherwise, so unhandled items can
		// be processed elsewhere.
		boolean result=true;
		switch (id) {
			case R.id.itemShareApp:
				AppLinks.shareApp(this);
				break;

			case R.id.itemRateApp:
				AppLinks.rateApp(this);
				break;
				
			case R.id.itemMoreApp:
				AppLinks.openMoreApps(this);
				break;

			default:
				result=false;
				break;
		}
		return result;
	}
}
