package com.miberio.braille1;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import com.miberio.braille1.Settings.settings;
import com.miberio.braille1.download.DownloadGroupActivity;
import com.miberio.braille1.favorites.FavouriteGroupActivity;
import com.miberio.braille1.listing.ListingGroupActivity;
import com.miberio.braille1.util.theme.ThemeBean;

/**
 * The main screen after sign-in: the tabs ListenNow, Downloads, Favorites and Settings, in that
 * order, since each of their screens casts getParent() to this class. The tab bar is below the
 * tab's screen; selecting a tab starts its screen again, so Favorites and Downloads are read anew.
 */
public class AndroidBottomTabActivity extends TabActivity {

	TabHost tabHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeBean.onActivityCreateSetTheme(this);
		setContentView(R.layout.main_tabs);
		tabHost = getTabHost();
		addTab("ListenNow", R.mipmap.tab_icon_grey_listen, ListingGroupActivity.class);
		addTab("Downloads", R.mipmap.tab_icon_gray_download, DownloadGroupActivity.class);
		addTab("Favorites", R.mipmap.tab_icon_gray_fav, FavouriteGroupActivity.class);
		addTab("Settings", R.mipmap.tab_icon_gray_settings, settings.class);
	}

	private void addTab(String name, int icon, Class<?> screen) {
		tabHost.addTab(tabHost.newTabSpec(name).setIndicator(name, getResources().getDrawable(icon))
				.setContent(new Intent(this, screen).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
	}

	/** Shows tab index: 0 ListenNow, 1 Downloads, 2 Favorites, 3 Settings. */
	public void switchTabBar(int index) {
		tabHost.setCurrentTab(index);
	}
}
