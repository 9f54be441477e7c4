/*
 * Builds a four-tab bar (ListenNow, Downloads, Favorites and Settings) as a TabView for the screen
 * named by the tag. Each call creates new Tab objects and a new TabView. It wires every tab except
 * the current one to launch its screen. It picks the selected icons and the bar background from
 * the theme flag in ThemeBean.
 */
package com.miberio.braille1.tabwidget;

import android.app.Activity;
import android.content.Intent;

import com.miberio.braille1.R;
import com.miberio.braille1.Settings.settings;
import com.miberio.braille1.download.download;
import com.miberio.braille1.favorites.favorites;
import com.miberio.braille1.listing.Listing;
import com.miberio.braille1.util.theme.ThemeBean;

public class TabbarView extends TabHostProvider {

	private Tab ListenNow, Downloads, Favorites, Settings;
	private TabView tabView;

	public TabbarView(Activity context) {
		super(context);
	}

	@Override
	public TabView getTabHost(String tag) {
		tabView = new TabView(this.context);
		System.out.println("category :" + tag);
		Intent intent;
		ListenNow = new Tab(context, "ListenNow");
		// The tab matching the tag, case-insensitively, gets no intent. The others launch their
		// activity with FLAG_ACTIVITY_NO_ANIMATION, which suppresses the transition animation. A
		// null tag throws NullPointerException here.
		if (!tag.equalsIgnoreCase("ListenNow")) {
			intent = new Intent(context, Listing.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			ListenNow.setIntent(intent);
		}

		// Unselected icons are the grey set in both themes; only the selected icons and the
		// background change with the theme.
		ListenNow.setIcon(R.mipmap.tab_icon_grey_listen);
		Downloads = new Tab(context, "Downloads");
		if (!tag.equalsIgnoreCase("Downloads")) {
			intent = new Intent(context, download.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			Downloads.setIntent(intent);
		}
		Downloads.setIcon(R.mipmap.tab_icon_gray_download);
		Favorites = new Tab(context, "Favorites");
		if (!tag.equalsIgnoreCase("Favorites")) {
			intent = new Intent(context, favorites.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			Favorites.setIntent(intent);
		}
		Favorites.setIcon(R.mipmap.tab_icon_gray_fav);

		Settings = new Tab(context, "Settings");
		if (!tag.equalsIgnoreCase("Settings")) {
			intent = new Intent(context, settings.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			Settings.setIntent(intent);
		}

		Settings.setIcon(R.mipmap.tab_icon_gray_settings);

		// THEME_ON gives blue selected icons on the tabbar background; any other value gives
		// orange icons on tabbar_white.
		if (ThemeBean.sTheme == ThemeBean.THEME_ON) {
			ListenNow.setIconSelected(R.mipmap.tab_icon_blue_listen);
			Downloads.setIconSelected(R.mipmap.tab_icon_blue_download);
			Favorites.setIconSelected(R.mipmap.tab_icon_blue_fav);
			tabView.setBackgroundID(R.mipmap.tabbar);
			Settings.setIconSelected(R.mipmap.tab_icon_blue_settings);
		} else {
			tabView.setBackgroundID(R.mipmap.tabbar_white);
			ListenNow.setIconSelected(R.mipmap.tab_icon_listen_orange);
			Downloads.setIconSelected(R.mipmap.tab_icon_download_orange);
			Favorites.setIconSelected(R.mipmap.tab_icon_fav_orange);
			Settings.setIconSelected(R.mipmap.tab_icon_settings_orange);
		}
		tabView.addTab(ListenNow);
		tabView.addTab(Downloads);
		tabView.addTab(Favorites);
		tabView.addTab(Settings);

		// The content layout is R.layout.listing for every tag, not only for ListenNow.
		tabView.setCurrentView(R.layout.listing);
		return tabView;
	}
}
