/*
 * Runs favourites and downloads end to end. An item is opened in Player from the Books, Fiction
 * list of ListenNow and kept with Player's favourite or download button. The Favorites or
 * Downloads tab is then opened and its row tapped to play the item. Each test first checks that
 * its tab is empty, and the download test writes real files under /sdcard, deleting them before
 * and after.
 */
package com.miberio.braille1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miberio.braille1.listing.Player;
import com.miberio.braille1.mediaPlayer.StreamingMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Favourites and downloads: kept from Player, listed in their tabs, played from there. */
public class KeptItemsTest extends AppTest {

	/** Opens The Lighthouse in Player from the ListenNow tab. */
	private Activity lighthouse(AndroidBottomTabActivity tabs) throws InterruptedException {
		Activity group = openFiction(tabs);
		// Row 0 of Fiction's items is The Lighthouse, so the child shown after the tap is its
		// Player.
		tap(shown(group), 0);
		return shown(group);
	}

	/** Opens tab index while nothing is kept: its list is empty and its toast shows; back to ListenNow. */
	private static void openEmpty(AndroidBottomTabActivity tabs, int index, String toast) throws InterruptedException {
		// Switching tabs starts the tab's screen again, so both the empty list and the toast come
		// from this showing.
		tabs.switchTabBar(index);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.emptyList(), rows(shown(tab(tabs))));
		// Returns to ListenNow so that lighthouse can open Player from there.
		tabs.switchTabBar(0);
	}

	@Test
	public void favouriteIsListedInItsTabAndStreamsFromThere() throws Exception {
		AndroidBottomTabActivity tabs = mainTabs();
		openEmpty(tabs, 2, "Your Favorite List is empty");
		lighthouse(tabs).findViewById(R.id.btnAddToFav).performClick();
		// The toast has the form that onInsert returns on success: the item name followed by
		// saved.
		assertEquals("The Lighthouse saved", ShadowToast.getTextOfLatestToast());

		tabs.switchTabBar(2);
		Activity favourites = shown(tab(tabs));
		assertEquals(Collections.singletonList("The Lighthouse"), rows(favourites));
		ListView list = favourites.findViewById(R.id.listview);
		// The row's second text shows the item's main category and sub-category as Books--Fiction,
		// which were kept when the favourite was saved from the Fiction list.
		assertEquals("Books--Fiction", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.textBlogDate)).getText().toString());
		tap(favourites, 0);
		Activity player = shown(tab(tabs));
		assertEquals(Player.class, player.getClass());
		// Player's audioStreamer field is read by reflection to reach the MediaPlayer that streams
		// the favourite.
		MediaPlayer streaming = ((StreamingMediaPlayer) ReflectionHelpers.getField(player, "audioStreamer"))
				.getMediaPlayer();
		// Playing starts only after prepareAsync completes, so the main looper is run until
		// isPlaying turns true.
		idleUntil(streaming::isPlaying);
		// A favourite streams from the server's media address rather than from a saved file.
		assertEquals(DataSource.toDataSource(server.url() + "media/lighthouse.wav"), shadowOf(streaming).getDataSource());
		assertEquals(View.INVISIBLE, player.findViewById(R.id.btnDownload).getVisibility());
	}

	@Test
	public void downloadSavesTheBytesAndItsTabPlaysTheSavedFile() throws Exception {
		// The device's external storage, which this machine lacks.
		new File("/sdcard").mkdir();
		// A saved file is named after the item plus .mp3, passed through Uri.encode, so The
		// Lighthouse.mp3 becomes The%20Lighthouse.mp3.
		File saved = new File("/sdcard/Braille Audio/" + Uri.encode("The Lighthouse.mp3"));
		File garden = new File("/sdcard/Braille Audio/" + Uri.encode("Winter Garden.mp3"));
		// Files left over from an earlier run are removed, so the byte comparison below reads this
		// run's download.
		saved.delete();
		garden.delete();
		AndroidBottomTabActivity tabs = mainTabs();
		openEmpty(tabs, 1, "Your Download List is empty");
		Activity streaming = lighthouse(tabs);
		streaming.findViewById(R.id.btnDownload).performClick();
		idleUntil(() -> "The Lighthouse saved".equals(ShadowToast.getTextOfLatestToast()));
		// The saved file must hold exactly the served bytes; the .mp3 name does not change them.
		assertArrayEquals(Files.readAllBytes(Path.of("stubs/data/media/lighthouse.wav")), Files.readAllBytes(saved.toPath()));
		// Next moves Player on to Winter Garden, whose download is awaited through its own toast.
		streaming.findViewById(R.id.button_Next).performClick();
		streaming.findViewById(R.id.btnDownload).performClick();
		idleUntil(() -> "Winter Garden saved".equals(ShadowToast.getTextOfLatestToast()));
		// A download that fails shows its error and keeps no row.
		server.stop();
		streaming.findViewById(R.id.btnDownload).performClick();
		// With the server stopped the connection is refused, and the toast carries the exception's
		// name.
		idleUntil(() -> ShadowToast.getTextOfLatestToast().contains("ConnectException"));

		tabs.switchTabBar(1);
		Activity downloads = shown(tab(tabs));
		assertEquals(Arrays.asList("The Lighthouse", "Winter Garden"), rows(downloads));
		tap(downloads, 0);
		Activity player = shown(tab(tabs));
		// A downloaded item plays through Player's mediaPlayer field from the local path, not
		// through the streamer.
		MediaPlayer local = ReflectionHelpers.getField(player, "mediaPlayer");
		assertEquals(DataSource.toDataSource(saved.getPath()), shadowOf(local).getDataSource());
		assertEquals(true, local.isPlaying());
		// Left and returned to, the saved files play on through next, on a player as strict as a device's.
		shadowOf(local).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// With EMULATE, a call made in the wrong MediaPlayer state raises an error instead of
		// being ignored, so the checks below pass only if Next leaves the player able to take the
		// new path.
		leave(player, true);
		player.findViewById(R.id.button_Next).performClick();
		assertEquals(DataSource.toDataSource(garden.getPath()), shadowOf(local).getDataSource());
		assertEquals(true, local.isPlaying());
		saved.delete();
		garden.delete();
	}
}
