package com.miberio.braille1.mediaPlayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;

/**
 * Streams one item's address through android.media.MediaPlayer and keeps the progress bar at the
 * play position while it plays.
 */
public class StreamingMediaPlayer {

	private final MediaPlayer mediaPlayer = new MediaPlayer();
	private final ProgressBar progressBar;
	private final Handler handler = new Handler();
	private final Runnable progressUpdater = new Runnable() {
		public void run() {
			startPlayProgressUpdater();
		}
	};

	public StreamingMediaPlayer(Context context, TextView textStreamed, ImageButton playButton, Button streamButton,
			ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	/** Starts playing url as soon as it is prepared; the lengths are the player's estimates. */
	public void startStreaming(String url, long mediaLengthInKb, long mediaLengthInSeconds) throws IOException {
		mediaPlayer.setDataSource(url);
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				progressBar.setMax(mp.getDuration());
				mp.start();
				startPlayProgressUpdater();
			}
		});
		mediaPlayer.prepareAsync();
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	/** Shows the play position, and again every second while playing goes on. */
	public void startPlayProgressUpdater() {
		handler.removeCallbacks(progressUpdater);
		progressBar.setProgress(mediaPlayer.getCurrentPosition());
		if (mediaPlayer.isPlaying()) {
			handler.postDelayed(progressUpdater, 1000);
		}
	}

	/** Stops the updates and the playing; this streamer is done. */
	public void interrupt() {
		handler.removeCallbacks(progressUpdater);
		mediaPlayer.release();
	}
}
