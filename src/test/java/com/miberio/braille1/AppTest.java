package com.miberio.braille1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miberio.braille1.listing.Listing;
import com.miberio.braille1.login.Login;
import com.miberio.braille1.util.Braille_ConstantData;
import com.miberio.braille1.util.theme.ThemeBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import stubs.StartApp;
import stubs.StubServer;

/** The app started as a device starts it, against the stub server; helpers for the tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start();
		// The app's static state outlives an activity, as it does in one process on a device.
		ThemeBean.sTheme = ThemeBean.THEME_OFF;
		myApplication.userdetail = null;
		Braille_ConstantData.positionStack = null;
		ReflectionHelpers.setStaticField(Listing.class, "categorBeanList", null);
		// What a device's decoder tells of every source it is given.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected Login launch() throws Exception {
		return (Login) StartApp.launch(server);
	}

	/** Runs the main looper until done holds, as the app's background work finishes. */
	protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	/** Pauses screen, and resumes it if back, as its tab group passes on the app's leaving and return. */
	protected static void leave(Activity screen, boolean back) {
		new Instrumentation().callActivityOnPause(screen);
		if (back) {
			new Instrumentation().callActivityOnResume(screen);
		}
	}

	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Posts body to url as the app's requests do, and returns the answer. */
	protected static String post(String url, String body) throws IOException {
		URLConnection connection = new URL(url).openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream answer = connection.getInputStream()) {
			return new String(answer.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Signs in with user and password from Login, and waits for the answer. */
	protected static void signIn(Login login, String user, String password) throws InterruptedException {
		((EditText) login.findViewById(R.id.editUsername)).setText(user);
		((EditText) login.findViewById(R.id.editPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Signs in as the stub's listener and opens the main tabs that Login starts. */
	protected AndroidBottomTabActivity mainTabs() throws Exception {
		signIn(launch(), "listener", "braille");
		return Robolectric.buildActivity(AndroidBottomTabActivity.class, nextStarted()).setup().get();
	}

	/** Goes from the ListenNow tab to the items of Books, Fiction; returns the tab's group. */
	protected static Activity openFiction(AndroidBottomTabActivity tabs) throws InterruptedException {
		Activity group = tab(tabs);
		tap(shown(group), 0);
		tap(shown(group), 0);
		rows(shown(group));
		return group;
	}

	/** The screen shown in a tab group. */
	protected static Activity shown(Activity group) {
		return ((android.app.ActivityGroup) group).getLocalActivityManager().getCurrentActivity();
	}

	/** The shown group of the main tabs, or the tab's screen. */
	protected static Activity tab(AndroidBottomTabActivity tabs) {
		return tabs.getLocalActivityManager().getCurrentActivity();
	}

	/** The texts of a screen's list rows, once loaded. */
	protected static List<String> rows(Activity screen) throws InterruptedException {
		ListView list = screen.findViewById(R.id.listview);
		idleUntil(() -> list.getAdapter() != null);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textDirectoryName))
					.getText().toString());
		}
		return texts;
	}

	/** Taps row i of a screen's list. */
	protected static void tap(Activity screen, int i) throws InterruptedException {
		ListView list = screen.findViewById(R.id.listview);
		idleUntil(() -> list.getAdapter() != null);
		list.getAdapter().getView(i, null, list).performClick();
	}
}
