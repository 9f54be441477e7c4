/*
 * Runs the sign-in screen. It fills the username and password fields from the "rememberornot"
 * preferences, lets the user choose whether to remember them, and lets the user switch an
 * inverted-contrast theme. On login, fetchData shows the shared progress dialog, saves or clears
 * the stored credentials, and starts a RequestTaskWithStream with this activity as its delegate.
 * The task reports back through backgroundActivityResponse, codeError or timeOut, and each of
 * these dismisses pdialog. A usable response becomes a UserBean in myApplication.userdetail, and
 * then the activity finishes and opens the tabbed main screen.
 */
package com.miberio.braille1.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.miberio.braille1.AndroidBottomTabActivity;
import com.miberio.braille1.R;
import com.miberio.braille1.myApplication;
import com.miberio.braille1.user.UserBean;
import com.miberio.braille1.util.Braille_MiscMethods;
import com.miberio.braille1.util.Braille_Url;
import com.miberio.braille1.util.interfaces.RequestTaskWithStream;
import com.miberio.braille1.util.interfaces.RequestTaskWithStreamDelegate;
import com.miberio.braille1.util.theme.ThemeBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Login extends Activity implements RequestTaskWithStreamDelegate {
	private static final String TAG = "Login";
	public Context context;
	EditText edtTextUName, edtTextPassword, etxt_user, etxt_pass, edtTextLat,
			edtTextLongi;
	EditTextPreference edtTextUNamePref, edtTextPasswordPref;
	Bitmap bImgUser;
	Button btnLogin, btnSetting, btnSignUp, btnThemeChange;
	Thread t;
	ToggleButton togButton;

	Button signin;

	boolean flag = false;
	String loginmessage = null;
	private View.OnClickListener onClickCancel;

	LinearLayout lLayout;
	/**
	 * Name of the preferences file that holds the "username", "password" and "tbutton" (remember
	 * flag) entries, read in onCreate and onResume and written by fetchData and the remember
	 * checkbox.
	 */
	private static String KEY = "rememberornot";
	/**
	 * Name of the preferences file opened into setUrl in onCreate.
	 */
	private static String URL = "newurl";

	static AlertDialog aDialog;
	SharedPreferences remember, setUrl;
	static Node node;
	static Document doc;
	static Element mainElement, updateElement;
	static NodeList nodeList;
	int counter = 0;
	String RootElement = "data", RecordElement;
	String userId;
	String lat, longi, uName;
	double latitude, longitude;
	boolean toggle;
	public static final String APP_ID = "YOUR_APP_ID";
	/**
	 * Remember-me state shared by the toggle, the checkbox and fetchData; fetchData copies it onto
	 * togButton and stores or clears the credentials from it.
	 */
	boolean tButtonValue = true, isRememberMe = false; // true of remember me ;
														// false - not
														// remember ;
	SeekBar seekIsRememberMe;
	static ProgressDialog dialog = null;
	/**
	 * Progress dialog shared by fetchData and the three delegate callbacks; onCreate gives it an
	 * unshown instance so isShowing and dismiss work before any login, and fetchData replaces it
	 * with the shown one.
	 */
	static ProgressDialog pdialog = null;

	private OnClickListener onClickLogin = new OnClickListener() {
		public void onClick(View v) {
			
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow( btnLogin.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			
			// If either field is empty, an alert is shown and no request is sent; comparing to ""
			// ignoring case is the same as an empty check, so a field of only spaces passes.
			if ((edtTextUName.getText().toString()
					.equalsIgnoreCase(""))||(edtTextPassword.getText().toString()
					.equalsIgnoreCase("")))
			{

				AlertDialog alertDialog = new AlertDialog.Builder(Login.this)
						.create();
				alertDialog.setMessage(getString(R.string.MSG_Invalid_UserName_Password));
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
						getText(R.string.OK),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						});
				alertDialog.show();
			} else {
				// With no connection the click ends here, and this method neither sends a request
				// nor shows a message.
				if (Braille_MiscMethods.checkInternetConnection(context)) {
					fetchData();
				} 
				}
			}
		};
		
		static String cod = "0";

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// requestWindowFeature must be called before setContentView, or Android throws when
			// the content is already set.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			// The theme is applied before the layout is inflated so the views are created with it.
			ThemeBean.onActivityCreateSetTheme(this);

			setContentView(R.layout.login);

			pdialog = new ProgressDialog(this);

			setUrl = getSharedPreferences(URL, MODE_PRIVATE);


			context = this;
			// Braille_Url is set up here, before fetchData reads Braille_Url.LOGIN_URL.
			Braille_Url.setUrls(Login.this);
			System.out
					.println("ThemeBean.sTheme==ThemeBean.THEME_ON 0");
			System.out.println("ThemeBean.sTheme " + ThemeBean.sTheme);			
			TextView txtWLink = (TextView) findViewById(R.id.txtWebLink);					   
						  
			txtWLink.setOnClickListener(new OnClickListener() { 
				public void onClick(View v) { 
					// open the web link inside the app
					Intent browserIntent = new Intent(Login.this,webview.class); 
					browserIntent.putExtra("url", "http://www.info-portal.example");
					startActivity(browserIntent); 
				} 
			});			

			edtTextUName = (EditText) findViewById(R.id.editUsername);
			if (edtTextUName != null) {
				edtTextUName.setSelectAllOnFocus(true);// Select All.
			} else {
				edtTextUName.setSelectAllOnFocus(false);
				
			}

			edtTextPassword = (EditText) findViewById(R.id.editPassword);
			if (edtTextPassword != null) {
				edtTextPassword.setSelectAllOnFocus(true);// Select All.
			} else {
				edtTextPassword.setSelectAllOnFocus(false);
			}
			
			edtTextPassword.setOnEditorActionListener(new OnEditorActionListener(){

				@Override
				public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {					
					// Only key events for Enter hide the keyboard; editor actions arrive with a
					// null event and are ignored, and returning false leaves the default handling
					// in place.
					if(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
						InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					    in.hideSoftInputFromWindow(edtTextPassword.getApplicationWindowToken(),
					                               InputMethodManager.HIDE_NOT_ALWAYS);
						
					}
					       
					    return false;
					    }
					
			});
			

			togButton = (ToggleButton) findViewById(R.id.tButton);
			togButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (togButton.isChecked())
						tButtonValue = true;
					else
						tButtonValue = false;
				}
			});

			remember = getSharedPreferences(KEY, MODE_PRIVATE);

			// Missing entries fall back to the default username and password string resources; the
			// remember flag defaults to true here but to false in onResume.
			String strUName = remember.getString("username", getString(R.string.Default_UserName));
			String strPassword = remember.getString("password", getString(R.string.Defult_Password));
			boolean toggleButton = remember.getBoolean("tbutton", true);

			// The saved credentials go into the fields only when both are non-empty and the flag
			// is set. After a login with remember off, fetchData stores "" and false, so this
			// takes the else branch and the fields start blank with the toggle off.
			if ((!strUName.equalsIgnoreCase(""))
					&& (!strPassword.equalsIgnoreCase(""))
					&& (toggleButton == true)) {
				edtTextUName.setText(strUName);
				edtTextPassword.setText(strPassword);
				tButtonValue = true;
				togButton.setChecked(tButtonValue);
				togButton.setTextOn(getText(R.string.Yes));
			} else {
				edtTextUName.setText("");
				edtTextPassword.setText("");
				tButtonValue = toggleButton;
				togButton.setChecked(tButtonValue);
				togButton.setTextOff(getText(R.string.No));
			}

			btnLogin = (Button) findViewById(R.id.btnLogin);
			btnLogin.setOnClickListener(onClickLogin);
			

			CheckBox chkBoxRememberMe = (CheckBox) findViewById(R.id.chkRememberMe);
			// The checkbox starts from the saved flag, and every change writes "tbutton" at once,
			// even before any login, as well as updating tButtonValue.
			chkBoxRememberMe.setChecked(toggleButton);
			chkBoxRememberMe.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {

					remember = getSharedPreferences(KEY, MODE_PRIVATE);
					SharedPreferences.Editor editor = remember.edit();

					if (buttonView.isChecked()) {
						tButtonValue = true;
						editor.putBoolean("tbutton", true);
					} else {
						tButtonValue = false;
						editor.putBoolean("tbutton", false);
					}
					editor.commit();

				}
			});
			
			final CheckBox chkBoxInvertContrast = (CheckBox) findViewById(R.id.chkButtonInvert); 

			// The saved theme id, or ThemeBean.sTheme when none is stored, decides the initial
			// state of the invert checkbox; Invert reads it the same way.
			int themeId = getSharedPreferences("theme",
					Activity.MODE_PRIVATE).getInt("themeIdValue",
					ThemeBean.sTheme);

			
			
			if (themeId == ThemeBean.THEME_ON) {
				chkBoxInvertContrast.setChecked(true);
			} else {
				chkBoxInvertContrast.setChecked(false);
			}
			 

			chkBoxInvertContrast
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							int themeId;
							if (buttonView.isChecked()) {
								themeId = ThemeBean.THEME_ON;

							} else {
								themeId = ThemeBean.THEME_OFF;
							}
							// The theme is switched first, then the id is saved under
							// "themeIdValue" so that onCreate and Invert pick it up the next time
							// they read it.
							ThemeBean.changeToTheme(Login.this, themeId);
							// set Shared Preference
							SharedPreferences.Editor editor = getSharedPreferences(
									"theme",
									Activity.MODE_PRIVATE).edit();
							editor.putInt("themeIdValue", themeId);
							editor.commit();

						}

					});

			// Runs last so the colors it sets match the saved theme after all views are set up.
			Invert();
		}

		
/////////////click on login button call this function/////////////////
		public void fetchData() {
			try {
				// The dialog stays up until one of the delegate callbacks dismisses it; only
				// IllegalStateException is caught here.
				pdialog = ProgressDialog.show(this,
						getString(R.string.Login),
						getText(R.string.MSG_Fetching_Data));
				// These fields are what getXml joins into the request body.
				username = edtTextUName.getText().toString();
				password = edtTextPassword.getText().toString();
				// tButtonValue, not the toggle's own state, decides whether the credentials are
				// kept.
				togButton.setChecked(tButtonValue);
				if (togButton.isChecked() == true) {
					
						remember = getSharedPreferences(KEY, MODE_PRIVATE);
						SharedPreferences.Editor editor = remember.edit();
						editor.putString("username", edtTextUName.getText()
								.toString());
						editor.putString("password", edtTextPassword.getText()
								.toString());
						editor.putBoolean("tbutton", true);
						editor.commit();
				} else // if toggle button not on
				{
					// With remember off, the stored credentials become empty strings and the flag
					// false, so onCreate shows blank fields next time.
					remember = getSharedPreferences(KEY, MODE_PRIVATE);
					SharedPreferences.Editor editor = remember.edit();
					editor.putString("username", "");
					editor.putString("password", "");
					editor.putBoolean("tbutton", false);
					editor.commit();
				}
				 Log.e("ReqUrl", String.format(Braille_Url.LOGIN_URL));
				 // The task gets two parameters: the login URL and the "username password" string
				 // from getXml.
				 String[] uri = { Braille_Url.LOGIN_URL, getXml() };
				// passing username and Password for match the data from server
				 RequestTaskWithStream getStreamTask = new
				RequestTaskWithStream(); getStreamTask.delegate = this;
				 getStreamTask.execute(uri);
				
			
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Reads the stream as UTF-8 in chunks of up to 1024 chars until read returns -1; for
		 * example, 2500 chars arrive as 1024, 1024 and 452. A null stream yields "".
		 */
		public String convertStreamToString(InputStream is) throws IOException {
			if (is != null) {
				Writer writer = new StringWriter();

				char[] buffer = new char[1024];
				Reader reader = new BufferedReader(new InputStreamReader(is,
						"UTF-8"));

				int n;

				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
				return writer.toString();

				
			} else {
				return "";
			}

		}

		

		@Override
		protected void onResume() {
			super.onResume();
			// onResume also runs right after onCreate, so its branch decides what the fields show
			// on start. Here the flag defaults to false, so with nothing saved the fields get the
			// default string resources rather than blank text.
			remember = getSharedPreferences(KEY, MODE_PRIVATE);

			String strUName = remember.getString("username", getString(R.string.Default_UserName));
			String strPassword = remember.getString("password", getString(R.string.Defult_Password));
			boolean toggleButton = remember.getBoolean("tbutton", false);

			// Now, manage certain elements of UI according to saved Preference
			if ((!strUName.equalsIgnoreCase(""))
					&& (!strPassword.equalsIgnoreCase(""))
					&& (toggleButton == true)) {
				edtTextUName.setText(strUName);
				edtTextPassword.setText(strPassword);
				tButtonValue = true;
				togButton.setChecked(tButtonValue);
				togButton.setTextOn(getString(R.string.Yes));
			} else {
				edtTextUName.setText(getString(R.string.Default_UserName));
				edtTextPassword.setText(getString(R.string.Defult_Password));
				// The toggle keeps the current tButtonValue instead of the saved flag.
				togButton.setChecked(tButtonValue);
				togButton.setTextOff(getString(R.string.No));
			}
		}

		/**
		 * Click listener that empties both credential fields.
		 */
		class ClearFieldsListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				edtTextUName.setText("");
				edtTextPassword.setText("");
			}
		}

		
		
		String username, password;

		/**
		 * Joins the two values with one space; for example, "u1" and "p1" give "u1 p1".
		 */
		public String getXml() {

			String str = username +" "+ password ;
			 System.out.println("strin");

			return str;
		}

		@Override
		protected Dialog onCreateDialog(int id) {
			Dialog dialog = null;
			switch (id) {
			case 0:

				dialog = Login.dialog = new ProgressDialog(this);

				Login.dialog.setMessage(getString(R.string.MSG_Connecting));
				Login.dialog.setIndeterminate(true);
				Login.dialog.setCancelable(true);
				dialog = Login.dialog;

				break;

			}

			return dialog;
		}

		@Override
		public void backgroundActivityResponse(String response) {
			System.out.println("Response received");
			ArrayList<String> listData = new ArrayList<String>();
			// The code reads indexes 1, 2 and 3 as user id, session id and user, which follow
			// "code" in the key order passed here. An empty list means no login, so only the
			// dismiss at the end runs and the screen stays.
			listData = Braille_MiscMethods.checkResponse(response,
					"code","userid","sessionid","user",
					"",
					"","", "", "",
					"");
				if(!listData.isEmpty())
				{

			try {
			
				UserBean user = new UserBean();
				user.setUserid(listData.get(1));
				user.setSessionid(listData.get(2)); 
				user.setUser(listData.get(3));
				
				myApplication.userdetail=user;
				
				// The dialog is dismissed before finish so it is not left attached to a finishing
				// activity.
				pdialog.dismiss();
				finish();
				startActivity(new Intent(Login.this, AndroidBottomTabActivity.class));
				
			}catch (Exception e) {
				e.printStackTrace();
			}
			
				}
			pdialog.dismiss();

		}

		@Override
		public void codeError(int code) {
			if (pdialog.isShowing()) {
				pdialog.dismiss();
			}
			// A code of 0 is reported as no server connection; any other code is shown as a
			// username or password problem.
			if (code == 0) {

				Toast.makeText(Login.this, "Can't connect to server",
						Toast.LENGTH_SHORT).show();
			} else {
				
				Toast.makeText(Login.this, "Please Check Username And Password",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void timeOut() {
			// A timeout only removes the progress dialog and shows no message.
			if (pdialog.isShowing()) {
				pdialog.dismiss();
			}

		}

		
		String regi = "0";

		private static String REGISTRATION_KEY = "registrationKey";
		private static String KEY_REGI = "c2dmPref";

		/**
		 * Applies one of two fixed color sets from the saved theme id. THEME_ON gives black
		 * backgrounds with mostly white text and an orange link. Any other id gives white
		 * backgrounds with mostly black text and a blue link. txtLogin, txtTextLogin and
		 * txtTextPreference get the opposite text color to the rest.
		 */
		public void Invert()
		{
			int themeId = getSharedPreferences("theme",
					Activity.MODE_PRIVATE).getInt("themeIdValue",
					ThemeBean.sTheme);
			
			if (themeId == ThemeBean.THEME_ON) {
				

				
				LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
				mainLayout.setBackgroundColor(Color.BLACK);
				
				TextView txtLogin=(TextView)findViewById(R.id.txtLogin);
				txtLogin.setTextColor(Color.BLACK);
				
				TextView txtText=(TextView)findViewById(R.id.txtText);
				txtText.setTextColor(Color.WHITE);
				
				TextView txtWblink=(TextView)findViewById(R.id.txtWebLink);
				txtWblink.setTextColor(Color.rgb(253, 147, 7));
				
				TextView txtLoginToButton=(TextView)findViewById(R.id.txtTextLogin);
				txtLoginToButton.setTextColor(Color.BLACK);
				
				TextView txtTextPrefeForEdittext=(TextView)findViewById(R.id.txtTextPreference);
				txtTextPrefeForEdittext.setTextColor(Color.BLACK);
				
				TextView txtRememberPassword=(TextView)findViewById(R.id.txtRememberPassword);
				txtRememberPassword.setTextColor(Color.WHITE);
				
				TextView txtInvert=(TextView)findViewById(R.id.txtInvert);
				txtInvert.setTextColor(Color.WHITE);
				
				EditText editUserName=(EditText)findViewById(R.id.editUsername);
				editUserName.setTextColor(Color.WHITE);
				
				EditText editpassword=(EditText)findViewById(R.id.editPassword);
				editpassword.setTextColor(Color.WHITE);
				
				ImageView imgLogo=(ImageView)findViewById(R.id.logo);
				imgLogo.setImageResource(R.mipmap.ic_launcher);
				
				LinearLayout layoutRembPass=(LinearLayout)findViewById(R.id.Lay_RPassword);
				layoutRembPass.setBackgroundColor(Color.BLACK);
				
				LinearLayout layInvert=(LinearLayout)findViewById(R.id.layInvert);
				layInvert.setBackgroundColor(Color.BLACK);
			
				
				
			} else {				
				
				LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
				mainLayout.setBackgroundColor(Color.WHITE);
				
				TextView txtLogin=(TextView)findViewById(R.id.txtLogin);
				txtLogin.setTextColor(Color.WHITE);
				
				TextView txtText=(TextView)findViewById(R.id.txtText);
				txtText.setTextColor(Color.BLACK);
				
				TextView txtWblink=(TextView)findViewById(R.id.txtWebLink);
				txtWblink.setTextColor(Color.BLUE);
				
				TextView txtLoginToButton=(TextView)findViewById(R.id.txtTextLogin);
				txtLoginToButton.setTextColor(Color.WHITE);
				
				TextView txtTextPrefeForEdittext=(TextView)findViewById(R.id.txtTextPreference);
				txtTextPrefeForEdittext.setTextColor(Color.WHITE);
				
				TextView txtRememberPassword=(TextView)findViewById(R.id.txtRememberPassword);
				txtRememberPassword.setTextColor(Color.BLACK);
				
				TextView txtInvert=(TextView)findViewById(R.id.txtInvert);
				txtInvert.setTextColor(Color.BLACK);
				
				
				LinearLayout layoutRembPass=(LinearLayout)findViewById(R.id.Lay_RPassword);
				layoutRembPass.setBackgroundColor(Color.WHITE);
				
				LinearLayout layInvert=(LinearLayout)findViewById(R.id.layInvert);
				layInvert.setBackgroundColor(Color.WHITE);
				
				
				EditText editUserName=(EditText)findViewById(R.id.editUsername);
				editUserName.setTextColor(Color.BLACK);
				
				EditText editpassword=(EditText)findViewById(R.id.editPassword);
				editpassword.setTextColor(Color.BLACK);
				
				ImageView imgLogo=(ImageView)findViewById(R.id.logo);
				imgLogo.setImageResource(R.mipmap.ic_launcher);
				
				
				
			}

		}
		

		
		@Override
		protected void onDestroy() {
		        super.onDestroy();
		        // Do Nothing
		}
		
		@Override
	     public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean consumed = false;
	       // On SDK versions after ECLAIR, the first Back press (repeat count 0) goes to
	       // onBackPressed and is consumed; repeats and other keys use the default handling.
	       if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR
	            && keyCode == KeyEvent.KEYCODE_BACK
	            && event.getRepeatCount() == 0) {
	        Log.d("CDA", "onKeyDown Called");
	        
	        onBackPressed();
	        	        
	        return true; // consumed.
	    }
			else
			{
				consumed = super.onKeyDown(keyCode, event);
			}	       	      
	    return consumed;
	}
		
	     @Override
	     public void onBackPressed() {
	    Log.d("CDA", "onBackPressed Called");
	    // Back opens the home screen in a new task instead of finishing, so this activity is left
	    // in place rather than closed.
	    Intent setIntent = new Intent(Intent.ACTION_MAIN);
	    setIntent.addCategory(Intent.CATEGORY_HOME);
	    setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(setIntent);
	       }
	     
	}
