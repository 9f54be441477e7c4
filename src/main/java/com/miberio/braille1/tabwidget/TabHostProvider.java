/*
 * Subclasses build a TabView per name through getTabHost, using the stored Activity.
 */
package com.miberio.braille1.tabwidget;

import android.app.Activity;

public abstract class TabHostProvider {

	public Activity context;
	public TabHostProvider(Activity context) {
		this.context = context;
	}
	
	public abstract TabView getTabHost(String name);

}
