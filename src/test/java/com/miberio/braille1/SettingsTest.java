/*
 * Checks the Settings tab, reached as tab index 3 of the main tabs. Ticking invert and saving
 * stores theme 0 and puts both the restarted settings screen and the login screen in the black
 * Themeon theme. Saving an unchecked remember-me box leaves the login fields empty, and the Back
 * key returns to tab 0.
 */
package com.miberio.braille1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.miberio.braille1.Settings.settings;
import com.miberio.braille1.login.Login;
import com.miberio.braille1.util.theme.ThemeBean;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The Settings tab, and the theme that its invert box chooses. */
public class SettingsTest extends AppTest {

	/**
	 * Kept by settingsTab so that backKeyShowsTheFirstTab can read the tab host after the key
	 * press.
	 */
	private AndroidBottomTabActivity tabs;

	private Activity settingsTab() throws Exception {
		tabs = mainTabs();
		tabs.switchTabBar(3);
		return tab(tabs);
	}

	@Test
	public void invertAndSaveStoreThemeZeroAndTheNextScreensAreInverted() throws Exception {
		Activity settings = settingsTab();
		settings.findViewById(R.id.chkButtonInvert).performClick();
		settings.findViewById(R.id.saveSetting).performClick();
		// The default of 1 makes this read fail if nothing was stored, because 0 is the stored
		// value for the inverted theme.
		assertEquals(0, settings.getSharedPreferences("theme", 0).getInt("themeIdValue", 1));
		assertEquals(ThemeBean.THEME_ON, ThemeBean.sTheme);

		// Save starts the settings screen again, and building it from that intent checks the theme
		// the new instance gets.
		Activity restarted = Robolectric.buildActivity(settings.class, nextStarted()).setup().get();
		assertEquals(R.style.Themeon, restarted.getThemeResId());
		assertEquals(Color.BLACK, ((ColorDrawable) restarted.findViewById(R.id.bg_layout).getBackground()).getColor());
		// A fresh login screen also picks up the inverted theme, so the choice outlasts the
		// settings screen.
		Login login = launch();
		assertEquals(R.style.Themeon, login.getThemeResId());
		assertEquals(Color.BLACK, ((ColorDrawable) login.findViewById(R.id.mainLayout).getBackground()).getColor());
	}

	@Test
	public void uncheckedRememberMeIsStoredOnSave() throws Exception {
		Activity settings = settingsTab();
		CheckBox rememberMe = settings.findViewById(R.id.chkRememberMe);
		// The box starts checked, so one click unchecks it.
		assertTrue(rememberMe.isChecked());
		rememberMe.performClick();
		settings.findViewById(R.id.saveSetting).performClick();

		Login login = launch();
		assertEquals("", ((EditText) login.findViewById(R.id.editUsername)).getText().toString());
		assertEquals("", ((EditText) login.findViewById(R.id.editPassword)).getText().toString());
		// A new settings screen shows the box unchecked, which proves the value was stored and not
		// only shown.
		Activity reopened = Robolectric.buildActivity(settings.class).setup().get();
		assertFalse(((CheckBox) reopened.findViewById(R.id.chkRememberMe)).isChecked());
	}

	@Test
	public void backKeyShowsTheFirstTab() throws Exception {
		settingsTab().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, tabs.getTabHost().getCurrentTab());
	}
}
