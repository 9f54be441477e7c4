/*
 * Builds a player screen inside a tab bar and prepares a MediaPlayer on a fixed file path, showing
 * the result in a text view. initMediaPlayer runs after the content view is set because it writes
 * to textState. On success it records the not-started state and shows "- IDLE -". Any of the three
 * caught exceptions records the error state and shows the message in a toast. The player is
 * released in onDestroy, and no code here starts playback.
 */
package com.miberio.braille1.download;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.miberio.braille1.R;
import com.miberio.braille1.tabwidget.TabHostProvider;
import com.miberio.braille1.tabwidget.TabView;
import com.miberio.braille1.tabwidget.TabbarView;
import com.miberio.braille1.util.theme.ThemeBean;

import java.io.IOException;

public class PlayFromSDCard extends Activity 
{
	private TabHostProvider tabProvider;
	private TabView tabView;
	TextView textState;
	
	/**
	 * State codes held in stateMediaPlayer. Only Error and NotStarter are assigned in this class.
	 */
	final private int stateMP_Error = 0;
	final private int stateMP_NotStarter = 1;
	final private int stateMP_Playing = 2;
	final private int stateMP_Pausing = 3;
	
	private int stateMediaPlayer;

	MediaPlayer mediaPlayer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeBean.onActivityCreateSetTheme(this);
		tabProvider = new TabbarView(this);
		tabView = tabProvider.getTabHost("ListenNow");
		tabView.setCurrentView(R.layout.player);

		// The findViewById on the next line only finds text_kb_streamed after this view is set.
		setContentView(tabView.render(0));
		textState = (TextView) findViewById(R.id.text_kb_streamed);
		
		initMediaPlayer();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// mediaPlayer is created before the try block, so it is non-null here even when preparing
		// failed.
		mediaPlayer.release();
	}
		
	private void initMediaPlayer(){
		final String PATH_TO_FILE = "/sdcard/music.mp3";
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(PATH_TO_FILE);
			// Synchronous prepare: it blocks the calling (UI) thread until the file is ready to
			// play.
			mediaPlayer.prepare();
			Toast.makeText(PlayFromSDCard.this, 
					PATH_TO_FILE, 
					Toast.LENGTH_LONG).show();
			
			stateMediaPlayer = stateMP_NotStarter;
			textState.setText("- IDLE -");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Toast.makeText(PlayFromSDCard.this, 
					e.toString(), 
					Toast.LENGTH_LONG).show();
			stateMediaPlayer = stateMP_Error;
			textState.setText("- ERROR!!! -");
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Toast.makeText(PlayFromSDCard.this, 
					e.toString(), 
					Toast.LENGTH_LONG).show();
			stateMediaPlayer = stateMP_Error;
			textState.setText("- ERROR!!! -");
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(PlayFromSDCard.this, 
					e.toString(), 
					Toast.LENGTH_LONG).show();
			stateMediaPlayer = stateMP_Error;
			textState.setText("- ERROR!!! -");
		}
	}

}
