package com.miberio.braille1.tabwidget;

import android.app.Activity;
import android.content.Intent;

/**
 * One tab of a TabView: its name, its icons and the screen that a tap on it opens, if any.
 */
public class Tab {

	String name;
	Intent intent;
	int icon;
	int iconSelected;

	public Tab(Activity context, String name) {
		this.name = name;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setIconSelected(int iconSelected) {
		this.iconSelected = iconSelected;
	}
}
