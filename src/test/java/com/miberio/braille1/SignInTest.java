/*
 * Covers the login screen against the stub server. Good credentials start the main tabs with a
 * session the server accepts, while an empty field, a wrong password or a stopped server leave no
 * user detail. Remember-me fills or clears the fields on later starts, the invert box restarts the
 * screen in black, and the web link opens the webview on its address.
 */
package com.miberio.braille1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.miberio.braille1.login.Login;
import com.miberio.braille1.login.webview;
import com.miberio.braille1.util.theme.ThemeBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

	@Test
	public void goodCredentialsOpenMainTabsWithTheIssuedSession() throws Exception {
		// listener with braille matches a user in the stub server's data, which answers login with
		// code 1 and a fresh session id.
		signIn(launch(), "listener", "braille");
		assertEquals(AndroidBottomTabActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The stub knows the session: it answers an item request made with it.
		assertTrue(post(server.url() + "index.php?option=com_ijoomer&ptask=getitems&cid=11&sessionid="
				+ myApplication.getUserdetail().getSessionid(), "").contains("<code>1</code>"));
	}

	@Test
	public void emptyFieldShowsInvalidUserAlertAndSendsNothing() throws Exception {
		Login login = launch();
		((EditText) login.findViewById(R.id.editUsername)).setText("listener");
		// Only the user name was filled in; the password field stays empty.
		login.findViewById(R.id.btnLogin).performClick();
		assertEquals("Invalid user name and password", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The sleep and the main-looper idle give any background sign-in work time to finish and
		// post its result, so the null checks below would catch a request sent despite the alert.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(nextStarted());
		assertNull(myApplication.getUserdetail());
	}

	@Test
	public void wrongPasswordAndStoppedServerShowTheirToasts() throws Exception {
		Login login = launch();
		// The stub server refuses a wrong password with code 2, which the screen shows as this
		// toast.
		signIn(login, "listener", "wrong");
		assertEquals("Please Check Username And Password", ShadowToast.getTextOfLatestToast());
		// With the server stopped, the connection itself fails, which gives a different toast from
		// a refused login.
		server.stop();
		signIn(login, "listener", "braille");
		assertEquals("Can't connect to server", ShadowToast.getTextOfLatestToast());
		// Neither failure leaves a user detail set.
		assertNull(myApplication.getUserdetail());
	}

	@Test
	public void rememberMeFillsTheFieldsOnTheNextStart() throws Exception {
		// The remember-me box starts checked, so this sign-in keeps both fields for the next
		// start.
		signIn(launch(), "listener", "braille");
		Login next = launch();
		assertEquals("listener", ((EditText) next.findViewById(R.id.editUsername)).getText().toString());
		assertEquals("braille", ((EditText) next.findViewById(R.id.editPassword)).getText().toString());
		// Signed in with the box unchecked, nothing is kept, also by the start after, whose box shows it.
		next.findViewById(R.id.chkRememberMe).performClick();
		signIn(next, "listener", "braille");
		Login unchecked = launch();
		assertFalse(((CheckBox) unchecked.findViewById(R.id.chkRememberMe)).isChecked());
		signIn(unchecked, "listener", "braille");
		Login third = launch();
		assertEquals("", ((EditText) third.findViewById(R.id.editUsername)).getText().toString());
		assertEquals("", ((EditText) third.findViewById(R.id.editPassword)).getText().toString());
	}

	@Test
	public void invertBoxRestartsLoginInTheInvertedColours() throws Exception {
		Login login = launch();
		// The box alone, without signing in, sets the inverted theme and finishes the screen so
		// that it can be started again.
		login.findViewById(R.id.chkButtonInvert).performClick();
		assertEquals(ThemeBean.THEME_ON, ThemeBean.sTheme);
		assertTrue(login.isFinishing());
		Intent restart = nextStarted();
		// A Login built from the restart intent shows that the theme applies to the new instance,
		// whose main layout is black.
		Login inverted = Robolectric.buildActivity(Login.class, restart).setup().get();
		assertEquals(Color.BLACK, ((ColorDrawable) inverted.findViewById(R.id.mainLayout).getBackground()).getColor());
	}

	@Test
	public void webLinkOpensTheWebviewOnItsAddress() throws Exception {
		// The link starts the webview screen by intent. Building that screen from the intent
		// checks that the address travels in it and is the one loaded.
		launch().findViewById(R.id.txtWebLink).performClick();
		Intent link = nextStarted();
		webview screen = Robolectric.buildActivity(webview.class, link).setup().get();
		assertEquals("http://www.info-portal.example",
				shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
