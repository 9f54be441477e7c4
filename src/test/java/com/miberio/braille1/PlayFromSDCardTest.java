/*
 * Checks the SD-card player screen under Robolectric. It must start idle, with the player heading
 * above a four-tab bar whose second tab starts the download screen, and a file that fails to
 * prepare must show the error state.
 */
package com.miberio.braille1;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.miberio.braille1.download.PlayFromSDCard;
import com.miberio.braille1.download.download;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** PlayFromSDCard under its own tab bar (TabbarView, TabView, Tab). */
public class PlayFromSDCardTest extends AppTest {

	/**
	 * The screen reports its player state only through the text_kb_streamed view, so both tests
	 * read the state there rather than from the player.
	 */
	private static String state(PlayFromSDCard screen) {
		return ((TextView) screen.findViewById(R.id.text_kb_streamed)).getText().toString();
	}

	@Test
	public void showsThePlayerAboveItsTabBarAndATabOpensItsScreen() throws Exception {
		PlayFromSDCard screen = Robolectric.buildActivity(PlayFromSDCard.class).setup().get();
		assertEquals("- IDLE -", state(screen));
		// The content frame's first child is the screen's own layout: its child 0 holds the
		// heading as first view and its child 1 is the tab bar, so both are found by position.
		ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.id.txtPlayerHeading, ((ViewGroup) root.getChildAt(0)).getChildAt(0).getId());
		ViewGroup bar = (ViewGroup) root.getChildAt(1);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < bar.getChildCount(); i++) {
			names.add(((TextView) bar.getChildAt(i)).getText().toString());
		}
		assertEquals(Arrays.asList("ListenNow", "Downloads", "Favorites", "Settings"), names);
		// Tab index 1 is Downloads, and the click starts a separate activity rather than switching
		// in place, so it is checked through the component of the next started intent.
		bar.getChildAt(1).performClick();
		assertEquals(download.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void aFileThatCannotBePreparedShowsError() throws Exception {
		// Registering the IOException for this path before the activity is built makes
		// Robolectric's shadow MediaPlayer throw when the screen sets that data source, so setup
		// alone drives the screen into its error state.
		ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/music.mp3"), new IOException("no such file"));
		assertEquals("- ERROR!!! -", state(Robolectric.buildActivity(PlayFromSDCard.class).setup().get()));
	}
}
