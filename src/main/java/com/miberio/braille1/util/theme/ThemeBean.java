/*
 * Holds the chosen theme in a static field shared by all activities and applies it as each
 * activity is created. Changing the theme restarts the current activity so the new theme takes
 * effect.
 */
package com.miberio.braille1.util.theme;

import android.app.Activity;
import android.content.Intent;

import com.miberio.braille1.R;

public class ThemeBean {
	
	public final static int THEME_ON = 0;
	public final static int THEME_OFF = 1;
	
	public static int sTheme = THEME_OFF;

	/**
	 * Call before the activity inflates its views, since setTheme does not restyle views already
	 * created.
	 */
	public static void onActivityCreateSetTheme(Activity activity) {
		switch (sTheme) {
		case THEME_ON:
			activity.setTheme(R.style.Themeon);
			break;
		case THEME_OFF:
			activity.setTheme(R.style.Themeoff);
			break;
		default:
			break;
		}
	}

	public static void changeToTheme(Activity activity, int theme) {
		System.out.println("^^^^^^^^^^^^^^^^^^^^^ theme change  ^^^^^^^^^^^^^^^");
		sTheme = theme;

		activity.finish();
		activity.startActivity(new Intent(activity, activity.getClass()));
	}
}
