/*
 * Plays one audio item from the shared Braille_ConstantData item list and lets the user step
 * through that list. The intent's POSITION picks the item and FUNCTION picks the mode: DOWNLOAD
 * plays a saved file through a local MediaPlayer, any other value streams the source through
 * StreamingMediaPlayer. Next, previous and horizontal flings stop the local player, move position
 * by one within the list, then rerun initControls, which rebinds the heading and play button and
 * starts playback. Double tap and the play button toggle play and pause, while download and
 * add-to-favorites write the item into database tables.
 */
package com.miberio.braille1.listing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.miberio.braille1.DatabaseConnectionAPI;
import com.miberio.braille1.R;
import com.miberio.braille1.TabGroupActivity;
import com.miberio.braille1.mediaPlayer.StreamingMediaPlayer;
import com.miberio.braille1.tabwidget.TabHostProvider;
import com.miberio.braille1.tabwidget.TabView;
import com.miberio.braille1.util.Braille_ConstantData;
import com.miberio.braille1.util.theme.ThemeBean;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Locale;

public class Player extends Activity {

	/**
	 * Mode taken from the intent; DOWNLOAD, FAVORITES and anything else decide which player is
	 * used and which buttons stay visible.
	 */
	String				FUNCTION;
	/**
	 * Index into Braille_ConstantData's item list; the next, previous and swipe handlers keep it
	 * between 0 and size minus 1.
	 */
	int					position;
	Button				addToFav, download;
	DatabaseConnectionAPI dbapi;
	Context             context;
	AudioManager 		audioManager;
	ProgressDialog		pdialog;

	MediaPlayer			mediaPlayer;
	/**
	 * Play states for the local player only; stateMediaPlayer starts at 0, which equals
	 * stateMP_Error, so toggling does nothing until initMediaPlayer has reached the playing state.
	 */
	private final int
						stateMP_Error 			= 0,
						stateMP_NotStarter		= 1,
						stateMP_Playing			= 2,
						stateMP_Pausing			= 3;
	private TabHostProvider tabProvider;
	private TabView tabView;
	
	private int			stateMediaPlayer;

	private	StreamingMediaPlayer audioStreamer;
	private TextView textStreamed;
    private ImageButton prevButton;
	private Button streamButton;
	private ImageButton playButton;
	private ImageButton nextButton;

    private TextView Heading;
	private boolean fromShortcut;
	private boolean isPlaying;
	/**
	 * Category names read from the intent, passed as the last two values of every favorites and
	 * downloads insert.
	 */
	static String name;
	static String MAIN_CAT = null;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		ThemeBean.onActivityCreateSetTheme(this);
		
		setContentView(R.layout.player);



		mDetector = new GestureDetectorCompat(this,new GestureDetector.OnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}

			@Override
			public void onShowPress(MotionEvent motionEvent) {

			}

			@Override
			public boolean onSingleTapUp(MotionEvent motionEvent) {
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
				return false;
			}

			@Override
			public void onLongPress(MotionEvent motionEvent) {

			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				boolean result = false;
							// Only the horizontal distance is checked: with e1 at x 300 and e2 at
							// x 200 the difference is 100, above 80, so swipeLeft runs and the
							// previous item is shown; a move of 60 either way does nothing.
							if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE ) {
								swipeLeft();
								result = true;
							}
							else if(e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE ){
								swipeRight();
								result = true;
							}
				return result;
			}});

		mDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				doubleTap();
				return false;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				return false;
			}
		});

        context =this;
        
		// POSITION arrives as a string, so a missing or non-numeric extra fails here before any
		// view is bound.
		position 	= Integer.parseInt(getIntent().getExtras().getString("POSITION"));
		FUNCTION 	= getIntent().getExtras().getString("FUNCTION");

        // The category extras are optional; if reading them fails, name and MAIN_CAT keep their
        // earlier static values.
        try {
            name = getIntent().getExtras().getString("CAT_NAME");
        	
        	MAIN_CAT = getIntent().getExtras().getString("MAIN_CAT");
        }catch (Exception e){
        	
        	e.printStackTrace();
        }
        Heading = (TextView) findViewById(R.id.txtPlayerHeading);

        nextButton = (ImageButton) findViewById(R.id.button_Next);
        nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Stops the local player before moving, so the old item does not keep sounding
                // while initControls prepares the new one.
                if(position<Braille_ConstantData.getItemList().size() -1){
                    stopMediaPlayer();
                    position++;
                    initControls();
                }
            }
        });

		dbapi 		= new DatabaseConnectionAPI(this);
		// Creates the database file up front and closes it; each handler later opens and closes it
		// around its own insert.
		try{
			dbapi.createDataBase();
		}catch (Exception ioe){
			System.out.println("error in IO : "+ioe);
		}
		try{
			dbapi.close();
		}catch (Exception e){
			System.out.println("is this necessary?");
		}

        prevButton = (ImageButton) findViewById(R.id.button_Previous);
        prevButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if(position > 0){
                    stopMediaPlayer();
                    position--;
                    initControls();
                }
            }
        });
		
		addToFav 	= (Button) findViewById(R.id.btnAddToFav);
		addToFav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The database stays open only for this single insert, and the message returned by
				// onInsert is shown to the user as is.
				dbapi.openDataBase();
				String msg = dbapi.onInsert("FavoritSongs",
						Braille_ConstantData.itemList.get(position).getId(), 
						Braille_ConstantData.itemList.get(position).getHit(),
						Braille_ConstantData.itemList.get(position).getAuthor(), 
						Braille_ConstantData.itemList.get(position).getName(),
						Braille_ConstantData.itemList.get(position).getSource(), 
						Braille_ConstantData.itemList.get(position).getAdd_date(), 
						Braille_ConstantData.itemList.get(position).getIsDownloadable(),
						name,MAIN_CAT);
				dbapi.close();
				Toast.makeText(Player.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
		
		download 	= (Button) findViewById(R.id.btnDownload);
		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the item's source URL and name; the task uses the name for the saved file
				// and reports back through onPostExecute.
				new DownloadFile().execute(Braille_ConstantData.getItemList().get(position).getSource(),
						Braille_ConstantData.getItemList().get(position).getName());
			}
		});
		
		/** volume control start **/
		
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		SeekBar volControl = (SeekBar) findViewById(R.id.volbar);
		// The bar's range equals the music stream's own volume steps, so its progress can be
		// written straight back as the volume index.
		volControl.setMax(maxVolume);
		volControl.setProgress(curVolume);
		volControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				
				// Flag 0 changes the volume without showing the system volume panel.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
			}
		});
		
		/** volume control end **/

		try{
			// Only the DOWNLOAD mode gets a local MediaPlayer; in the streaming modes mediaPlayer
			// stays null, and stopMediaPlayer then does nothing.
			if(FUNCTION.equalsIgnoreCase("DOWNLOAD")){
                                mediaPlayer = new MediaPlayer() ;
			}
			// Any failure while starting playback is swallowed so the activity still opens and the
			// theme below is still applied.
			initControls();
		}catch (Exception e){
		}

		// Must follow initControls, because playButton is only looked up there.
		Invert();
	}

	/**
	 * Same bounds rule as the previous button: at position 0 the swipe is ignored.
	 */
	public void swipeLeft(){
        if(position > 0){
            stopMediaPlayer();
            position--;
            initControls();
        }
	}

    public void swipeRight(){
        if(position<Braille_ConstantData.getItemList().size() -1){
            stopMediaPlayer();
            position++;
            initControls();
        }
    }

	public void doubleTap(){
		// Same toggle as the play button in initControls; in the error state no case matches and
		// the tap does nothing.
		if(FUNCTION.equalsIgnoreCase("DOWNLOAD")){
			switch (stateMediaPlayer) {
				case stateMP_NotStarter:
					mediaPlayer.start();
					stateMediaPlayer = stateMP_Playing;
					break;
				case stateMP_Pausing:
					mediaPlayer.start();
					stateMediaPlayer = stateMP_Playing;
					break;
				case stateMP_Playing:
					mediaPlayer.pause();
					stateMediaPlayer = stateMP_Pausing;
					break;
			}
		}else {
			// In streaming modes the state comes from the streamer's player itself, and the
			// progress updater is restarted on each resume.
			if(audioStreamer.getMediaPlayer().isPlaying()){
				audioStreamer.getMediaPlayer().pause();
			}else{
				audioStreamer.getMediaPlayer().start();
				audioStreamer.startPlayProgressUpdater();
			}
			isPlaying = !isPlaying;
		}
	}

	private GestureDetectorCompat mDetector;
    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Returns true for every event so the activity keeps receiving the whole gesture and the
        // detector can recognise flings and double taps.
        this.mDetector.onTouchEvent(event);
        return true;
    }

    private static final String DEBUG_TAG = "Gestures";
    private static final int SWIPE_MIN_DISTANCE = 80;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	/**
	 * Acts only on the local player; a streamer is replaced, not stopped, when startStreamingAudio
	 * runs again.
	 */
	public void stopMediaPlayer(){
		if(mediaPlayer != null){
			if(mediaPlayer.isPlaying()) mediaPlayer.stop();
		}
	}

	private void initMediaPlayer(){
		String PATH_TO_FILE = "";
		try {
            // getUrl already turns spaces into %20; the second replace turns the app name back to
            // its plain form, so for an app name such as "X Y" the path keeps "X Y" while other
            // spaces stay encoded.
            PATH_TO_FILE = getUrl(position).replace(" ", "%20").replace(getString(R.string.app_name).replace(" ", "%20"), getString(R.string.app_name));
            // stop then reset returns the player to the idle state, which setDataSource needs when
            // an earlier item was loaded.
            if(mediaPlayer != null){
							mediaPlayer.stop();
							mediaPlayer.reset();
						}
                        if(mediaPlayer.isPlaying()){
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                        }
		}
        catch (Exception e) { e.printStackTrace();  }
		
		try {
			// prepare blocks until the file is ready; on any of the three failures the error text
			// is shown and the state becomes stateMP_Error, so toggles are ignored until the next
			// item loads.
			mediaPlayer.setDataSource(PATH_TO_FILE);
			mediaPlayer.prepare();
			mediaPlayer.start();
			stateMediaPlayer = stateMP_Playing;
		}
        catch (IllegalArgumentException e) {
        	e.printStackTrace();
        	Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        	stateMediaPlayer = stateMP_Error;
        } 
        catch (IllegalStateException e) {
        	e.printStackTrace();
        	Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        	stateMediaPlayer = stateMP_Error;
        } 
        catch (IOException e) {
        	e.printStackTrace();
        	Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        	stateMediaPlayer = stateMP_Error;
        }
	}

	private void initControls() {
		// Resets the streamed counter and hides it each time an item is loaded.
		textStreamed = (TextView) findViewById(R.id.text_kb_streamed);
		textStreamed.setText("0 Kb Read");
        textStreamed.setVisibility(View.INVISIBLE) ;
	
		Heading.setText(Braille_ConstantData.itemList.get(position).getName());
		playButton = (ImageButton) findViewById(R.id.button_play);
		// A new listener replaces the old one on every call, so it always reads the current
		// FUNCTION and player state.
		playButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) {
				if(FUNCTION.equalsIgnoreCase("DOWNLOAD")){
					switch (stateMediaPlayer) {
						case stateMP_NotStarter:
							mediaPlayer.start();
							stateMediaPlayer = stateMP_Playing;
							break;
						case stateMP_Pausing:
							mediaPlayer.start();
							stateMediaPlayer = stateMP_Playing;
							break;
						case stateMP_Playing:
							mediaPlayer.pause();
							stateMediaPlayer = stateMP_Pausing;
							break;
					}
				}else {
					if(audioStreamer.getMediaPlayer().isPlaying()){
						audioStreamer.getMediaPlayer().pause();
					}else{
						audioStreamer.getMediaPlayer().start();
						audioStreamer.startPlayProgressUpdater();
					}
					isPlaying = !isPlaying;
				}
			}
		});
		// DOWNLOAD hides the progress bar, download and favorites since the file is already local;
		// FAVORITES hides only the two buttons; other modes keep all three and stream.
		if(FUNCTION.equalsIgnoreCase("DOWNLOAD")){
                    ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
                    progressBar .setVisibility(View.INVISIBLE) ;
					download.setVisibility(View.INVISIBLE);
                    addToFav.setVisibility(View.INVISIBLE) ;
					initMediaPlayer();
		}else if(FUNCTION.equalsIgnoreCase("FAVORITES")){
					download.setVisibility(View.INVISIBLE);
					addToFav.setVisibility(View.INVISIBLE) ;
					startStreamingAudio();
		}else {
					System.out.println(":::: INSIDE :::::::: ELSE ::::::startStreamingAudio");
					startStreamingAudio();
		}
	}

	/** Streams the audio of the current item */
	private void startStreamingAudio() {

		try {
			ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
                        // Interrupts any earlier streamer before creating a new one, so only one
                        // stream runs after moving to another item.
                        if (audioStreamer != null) {
				audioStreamer.interrupt();
				audioStreamer = null;
			}
			audioStreamer = new StreamingMediaPlayer(this, textStreamed, playButton, streamButton, progressBar);
			String URL = getUrl(position);

			audioStreamer.startStreaming(URL, 1677L, 214L);
                        
		} catch (IOException e) {
			Log.e(getClass().getName(), "Error starting to stream audio.", e);
		}

	}
	
	public String getUrl(int position) {
		System.out.println(Braille_ConstantData.getItemList().get(position).getSource());
		// Encodes spaces only; other characters in the source are passed on unchanged.
		return Braille_ConstantData.getItemList().get(position).getSource().replace(" ", "%20");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Each teardown step has its own try, so a null local player or a null streamer does not
        // skip the steps after it.
        try{
		mediaPlayer.stop();
		mediaPlayer.release();
        }catch (Exception e){}

        try {
			audioStreamer.getMediaPlayer().stop();
			dbapi.close();
        }catch (Exception e){}

        try{
			if (audioStreamer != null) {
				audioStreamer.interrupt();
				audioStreamer = null;
			}
        }catch (Exception e){}
	}

	@Override
	protected void onPause() {
		super.onPause();
        // The local player is stopped on every pause and released in onDestroy. Once stopped, it
        // plays again through initMediaPlayer, as next, previous and a swipe call it.
        try{

		// Setting the error state makes play and double tap ignore the stopped player until
		// initMediaPlayer loads an item again.
		mediaPlayer.stop();
		stateMediaPlayer = stateMP_Error;
        }catch (Exception e){}

        try {
			audioStreamer.getMediaPlayer().stop();

			dbapi.close();
        }catch (Exception e){}
	}

    /**
     * Saves the item's source into a folder named after the app on external storage, then records
     * it in the downloads table.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {
        /**
         * This dialog shadows the activity field of the same name; only the task's own dialog is
         * shown and dismissed.
         */
        ProgressDialog pdialog;
        String name, path ;

        /** result is null when the file was saved, else the error, which is shown instead. */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pdialog.dismiss();
            // The insert uses the current position when the task ends, which is the item on screen
            // at that moment.
            if (result == null)
                insertIntoDownloadDB(path);
            else
                Toast.makeText(Player.this, result, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog uses TabGroupActivity.cont as its context instead of this activity.
            pdialog =new ProgressDialog(TabGroupActivity.cont);
            pdialog=ProgressDialog.show(TabGroupActivity.cont, "Download", "Downloading file from server..");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
        @Override
        protected String doInBackground(String... params) {
            try{
                // mkdir's result is ignored, so an existing folder is simply reused.
                File dir = new File("/sdcard/"+ Player.this.getString(R.string.app_name));
                dir.mkdir();
                URL url = new URL(params[0]);

                System.out.println("url :"+url);
                System.out.println("Name :"+params[1]);
                this.name = params[1];
                URLConnection conexion = url.openConnection();
                conexion.connect();
                // Content length is read only to scale the progress value.
                int lenghtOfFile = conexion.getContentLength();
                System.out.println("File size:"+lenghtOfFile);
                // download the file
                InputStream input = new BufferedInputStream(url.openStream());
                System.out.println("input.available"+input.available());
                // Uri.encode makes the name path-safe, so a space in the item name becomes %20 in
                // the file name; the absolute path is kept for onPostExecute.
                File file = new File(dir.getAbsolutePath()+"/"+ Uri.encode(params[1]+".mp3"));
                path = file.getAbsolutePath();
                OutputStream output = new FileOutputStream(file);
                byte data[] = new byte[1024];

                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    System.out.println("total:"+total);
                    // publishing the progress....
                    publishProgress((int) (total * 100 /lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {e.printStackTrace(); return e.toString();}
            // null signals success to onPostExecute, while any exception above returns its text
            // instead.
            return null;
        }

    }
	
	
	public void insertIntoDownloadDB(String path){
		
		dbapi.openDataBase();
		
		String date="";

		try {
			// Reparses the stored date in the English long format and stores Date.toString; if
			// parsing fails the original string is stored unchanged.
			date = DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH).parse(Braille_ConstantData.getItemList().get(position).getAdd_date()).toString();
		} catch (ParseException e) {
			e.printStackTrace();
			date =  Braille_ConstantData.getItemList().get(position).getAdd_date();
		}
			
		// The local file path replaces the source URL and the downloadable flag is fixed to "1".
		String msg = dbapi.onInsert("DownloadedSongs",
				Braille_ConstantData.getItemList().get(position).getId(),
				Braille_ConstantData.getItemList().get(position).getHit(),
				Braille_ConstantData.getItemList().get(position).getAuthor(),
				Braille_ConstantData.getItemList().get(position).getName(), path,
				date,
				"1",
				
				name,MAIN_CAT);
		
		dbapi.close();
		
		Toast.makeText(Player.this, msg, Toast.LENGTH_SHORT).show();
	}

    public void Invert(){
        SharedPreferences mPrefs = getSharedPreferences("theme", MODE_PRIVATE);
        // Falls back to ThemeBean.sTheme when no theme has been saved; THEME_ON selects the black
        // and gray images, any other value the white ones.
        int idName = mPrefs.getInt("themeIdValue", ThemeBean.sTheme);
        if(idName==ThemeBean.THEME_ON){
            prevButton.setImageResource(R.drawable.black_pre_btn);
            playButton.setImageResource(R.drawable.black_pause_btn);
            nextButton.setImageResource(R.drawable.black_next_btn);
            download.setBackgroundResource(R.drawable.downlod_button_gray);
            addToFav.setBackgroundResource(R.drawable.add_to_favorites_gray);
            ImageView imginfo = (ImageView) findViewById(R.id.imginfo);
            imginfo.setImageResource(R.drawable.telephone_reader_green);
        }
        else{
            prevButton.setImageResource(R.drawable.white_pre_btn);
            playButton.setImageResource(R.drawable.white_pause_btn);
            nextButton.setImageResource(R.drawable.white_next_btn);
            download.setBackgroundResource(R.drawable.downlod_button);
            addToFav.setBackgroundResource(R.drawable.add_to_favorites);
            ImageView imginfo = (ImageView) findViewById(R.id.imginfo);
            imginfo.setImageResource(R.drawable.telephone_reader_pink);
        }
    }
}
