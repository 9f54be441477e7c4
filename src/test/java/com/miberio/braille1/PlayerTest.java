/*
 * Drives the streaming player opened from the fiction list through its Next and Previous buttons,
 * horizontal flings, a double tap, the play button and the volume bar. After each move it checks
 * which item is streamed and which name is shown. The media player is read from the activity's
 * audioStreamer field, and the stub server supplies the items and their media.
 */
package com.miberio.braille1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miberio.braille1.mediaPlayer.StreamingMediaPlayer;

import org.junit.Test;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class PlayerTest extends AppTest {

	/**
	 * Set before playing, fling or touch are called, since all three act on this activity.
	 */
	private Activity player;

	/** The player that streams the item shown, once playing has begun. */
	private MediaPlayer playing(String name, String media) throws InterruptedException {
		// Reading the field on each call picks up whichever MediaPlayer the streamer holds after a
		// move. Waiting until it plays means the data source set for the new item is the one
		// compared.
		MediaPlayer mediaPlayer = ((StreamingMediaPlayer) ReflectionHelpers.getField(player, "audioStreamer"))
				.getMediaPlayer();
		idleUntil(mediaPlayer::isPlaying);
		// The expected source has the same form that the stub server writes into each item's
		// source: its base address, then media/ and the file name.
		assertEquals(DataSource.toDataSource(server.url() + "media/" + media), shadowOf(mediaPlayer).getDataSource());
		assertEquals(name, ((TextView) player.findViewById(R.id.txtPlayerHeading)).getText().toString());
		return mediaPlayer;
	}

	private void touch(int action, long time, float x) {
		// Down time is 0 and y is fixed at 200, so only the event time and x vary between the
		// events of one gesture.
		MotionEvent event = MotionEvent.obtain(0, time, action, x, 200, 0);
		player.onTouchEvent(event);
		event.recycle();
	}

	private void fling(float fromX, float toX) {
		// A 100-pixel horizontal move over 20 ms, with one move event halfway, is the gesture the
		// test uses as a fling.
		long time = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, time, fromX);
		touch(MotionEvent.ACTION_MOVE, time + 10, (fromX + toX) / 2);
		touch(MotionEvent.ACTION_UP, time + 20, toX);
	}

	@Test
	public void playerStreamsMovesBetweenItemsPausesAndSetsTheVolume() throws Exception {
		Activity group = openFiction(mainTabs());
		// Index 1 of the fiction list is Winter Garden, the middle item, so it has a neighbour on
		// each side.
		tap(shown(group), 1);
		player = shown(group);
		playing("Winter Garden", "garden.wav");

		player.findViewById(R.id.button_Next).performClick();
		playing("Harbour Lights", "harbour.wav");
		// A second Next from Harbour Lights, the last item, keeps Harbour Lights: the list does
		// not wrap around.
		player.findViewById(R.id.button_Next).performClick();
		playing("Harbour Lights", "harbour.wav");
		player.findViewById(R.id.button_Previous).performClick();
		playing("Winter Garden", "garden.wav");
		// A right-to-left fling from Winter Garden reaches The Lighthouse, the item before it,
		// which is the opposite way from Next. The left-to-right fling below comes back.
		fling(300, 200);
		playing("The Lighthouse", "lighthouse.wav");
		fling(100, 250);
		MediaPlayer mediaPlayer = playing("Winter Garden", "garden.wav");

		// Two 50 ms taps at the same point, starting 150 ms apart, make a double tap, which pauses
		// the player.
		long time = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, time, 100);
		touch(MotionEvent.ACTION_UP, time + 50, 100);
		touch(MotionEvent.ACTION_DOWN, time + 150, 100);
		touch(MotionEvent.ACTION_UP, time + 200, 100);
		assertFalse(mediaPlayer.isPlaying());
		// From paused, the play button toggles: the first click plays and the second pauses again.
		player.findViewById(R.id.button_play).performClick();
		assertTrue(mediaPlayer.isPlaying());
		player.findViewById(R.id.button_play).performClick();
		assertFalse(mediaPlayer.isPlaying());

		((SeekBar) player.findViewById(R.id.volbar)).setProgress(4);
		// Volume bar progress 4 becomes music-stream volume 4 directly, with no scaling between
		// them.
		assertEquals(4, ((AudioManager) player.getSystemService(Context.AUDIO_SERVICE))
				.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
