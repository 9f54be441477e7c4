/*
 * Drives the signed-in main tabs, mostly through the ListenNow tab group. The tests drill down the
 * category tree, open an item's Player inside the group, and step back one level at a time until
 * back on the top level starts Login. They also check that a session the server does not know
 * sends the user to Login, and that switchTabBar shows and restarts tabs with the tab bar below
 * the content. Further checks: ListenNow fetches its categories again after being left offline,
 * and an item opened from an older list keeps that list's categories.
 */
package com.miberio.braille1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.miberio.braille1.Settings.settings;
import com.miberio.braille1.download.DownloadGroupActivity;
import com.miberio.braille1.download.download;
import com.miberio.braille1.listing.Item_List;
import com.miberio.braille1.listing.Listing;
import com.miberio.braille1.listing.ListingGroupActivity;
import com.miberio.braille1.listing.Player;
import com.miberio.braille1.login.Login;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainTabsTest extends AppTest {

	@Test
	public void listenNowBrowsesCategoriesAndBackReturnsALevel() throws Exception {
		Activity group = tab(mainTabs());
		assertEquals(ListingGroupActivity.class, group.getClass());
		Activity listing = shown(group);
		assertEquals(Listing.class, listing.getClass());
		assertEquals(Arrays.asList("Books", "News", "Stories & Poems"), rows(listing));
		// Tapping a category with children reloads the same Listing with them instead of starting
		// a new screen, which is why listing is reused below.
		tap(listing, 0);
		assertEquals(Arrays.asList("Fiction", "Science"), rows(listing));
		assertEquals("Books", heading(listing));
		tap(listing, 1);
		assertEquals(Arrays.asList("Astronomy"), rows(listing));
		// Only Listing is in the group, so the group hands back to Listing's own back, which shows
		// the parent level.
		group.onBackPressed();
		assertEquals(Arrays.asList("Fiction", "Science"), rows(listing));
		assertEquals("Books", heading(listing));
		// Back from a first-level category shows the top level and starts nothing.
		group.onBackPressed();
		assertEquals(Arrays.asList("Books", "News", "Stories & Poems"), rows(listing));
		assertNull(nextStarted());
		// After a top-level leaf's items, the top level is shown and its back starts Login.
		tap(listing, 2);
		// rows waits until the leaf's items screen, a second child of the group, has loaded.
		rows(shown(group));
		// The first back destroys the items child; the second reaches Listing on the top level,
		// which starts Login.
		group.onBackPressed();
		group.onBackPressed();
		assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void leafListsItsItemsAndAnItemOpensPlayerInsideTheTab() throws Exception {
		Activity group = openFiction(mainTabs());
		Activity items = shown(group);
		assertEquals(Item_List.class, items.getClass());
		assertEquals("Fiction", heading(items));
		assertEquals(Arrays.asList("The Lighthouse", "Winter Garden", "Harbour Lights"), rows(items));
		tap(items, 1);
		Activity player = shown(group);
		assertEquals(Player.class, player.getClass());
		// Player runs as a child of the group, so back on it is handled by TabGroupActivity.
		assertEquals(group, player.getParent());
		// With three children listed (Listing, Item_List, Player), back destroys Player and
		// restarts Item_List from its intent.
		group.onBackPressed();
		assertEquals(Arrays.asList("The Lighthouse", "Winter Garden", "Harbour Lights"), rows(shown(group)));
		assertTrue(player.isFinishing());
		// Back from the items restarts Listing, which still shows the Books level it showed last.
		group.onBackPressed();
		Activity listing = shown(group);
		assertEquals(Listing.class, listing.getClass());
		assertEquals("Books", heading(listing));
		group.onBackPressed();
		assertEquals(Arrays.asList("Books", "News", "Stories & Poems"), rows(listing));
		// On the top level the heading returns to Listen Now.
		assertEquals("Listen Now", heading(listing));
		assertNull(nextStarted());
		group.onBackPressed();
		assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void unknownSessionSendsTheUserToLogin() throws Exception {
		AndroidBottomTabActivity tabs = mainTabs();
		// Replacing the session id makes the next item request use an id the server does not know,
		// and the answer finishes the items screen and starts Login.
		myApplication.getUserdetail().setSessionid("forgotten");
		Activity group = tab(tabs);
		tap(shown(group), 2);
		Activity items = shown(group);
		idleUntil(items::isFinishing);
		Intent next = nextStarted();
		assertEquals(Login.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void switchTabBarShowsThatTab() throws Exception {
		AndroidBottomTabActivity tabs = mainTabs();
		openFiction(tabs);
		tabs.switchTabBar(3);
		assertEquals(settings.class, tab(tabs).getClass());
		tabs.switchTabBar(1);
		assertEquals(DownloadGroupActivity.class, tab(tabs).getClass());
		assertEquals(download.class, shown(tab(tabs)).getClass());
		// The tab's content is the group's own window, so the group fills the tab and its current
		// child is shown inside it.
		assertEquals(tab(tabs).getWindow().getDecorView(), tabs.getTabHost().getCurrentView());
		// The tab bar is below the tab's screen.
		assertTrue(tabs.getTabWidget().getTop() > tabs.getTabHost().getTabContentView().getTop());
		// Back on the downloads list returns to the first tab.
		shown(tab(tabs)).onBackPressed();
		assertEquals(0, tabs.getTabHost().getCurrentTab());
		// ListenNow starts again at the top level, without the levels of the earlier drill-down,
		// also once left and returned to there.
		Activity group = tab(tabs);
		leave(shown(group), true);
		tap(shown(group), 1);
		tap(shown(group), 0);
		// The items screen reached through News receives News as MAIN_CAT, so the top-level choice
		// made after the restart reaches it.
		assertEquals("News", shown(group).getIntent().getStringExtra("MAIN_CAT"));
		group.onBackPressed();
		// The first back destroys the items child; the second reaches Listing, which goes from
		// News's level up to the top level.
		group.onBackPressed();
		assertEquals(Arrays.asList("Books", "News", "Stories & Poems"), rows(shown(group)));
	}

	@Test
	public void listenNowLeftBeforeItsCategoriesCameFetchesThemWhenStartedAgain() throws Exception {
		signIn(launch(), "listener", "braille");
		ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo connected = network.getActiveNetworkInfo();
		// With no active network, the ListenNow screen started by the tabs gets no categories, and
		// it is paused before any arrive.
		shadowOf(network).setActiveNetworkInfo(null);
		AndroidBottomTabActivity tabs = Robolectric.buildActivity(AndroidBottomTabActivity.class, nextStarted()).setup().get();
		leave(shown(tab(tabs)), false);
		shadowOf(network).setActiveNetworkInfo(connected);
		// Selecting another tab and then ListenNow starts its screen again, which must fetch the
		// categories now that the network is back.
		tabs.switchTabBar(3);
		tabs.switchTabBar(0);
		assertEquals(Arrays.asList("Books", "News", "Stories & Poems"), rows(shown(tab(tabs))));
	}

	@Test
	public void itemOfAnEarlierListOpensWithThatListsCategory() throws Exception {
		Activity fiction = shown(openFiction(mainTabs()));
		// A second set of main tabs shares the app's static state, and its News drill-down runs
		// after Fiction's list is already shown.
		Activity news = tab(mainTabs());
		tap(shown(news), 1);
		tap(shown(news), 0);
		rows(shown(news));
		// Tapping in the older Fiction list must open Player with Books and Fiction, not with the
		// News values set by the later browsing.
		tap(fiction, 0);
		Intent played = shown(fiction.getParent()).getIntent();
		assertEquals("Books", played.getStringExtra("MAIN_CAT"));
		assertEquals("Fiction", played.getStringExtra("CAT_NAME"));
	}

	/**
	 * Reads the heading that Listing and Item_List show above their list.
	 */
	private static String heading(Activity screen) {
		return ((TextView) screen.findViewById(R.id.txtListingHeading)).getText().toString();
	}
}
