/*
 * Shows a settings screen with two check boxes, one for a remember flag and one for an inverted
 * black background colour scheme, and stores both in SharedPreferences. onCreate reads "tbutton"
 * from the "rememberornot" file and "themeIdValue" from the "theme" file to set the boxes, then
 * paints the screen with Invert. Toggling the invert box only updates themeId, isChange and the
 * colours on screen. The values are written to storage when the save button is clicked, and a
 * changed theme is applied through ThemeBean at that point. Back switches the parent tab host to
 * tab 0, or opens Login when there is no parent.
 */
package com.miberio.braille1.Settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miberio.braille1.AndroidBottomTabActivity;
import com.miberio.braille1.R;
import com.miberio.braille1.login.Login;
import com.miberio.braille1.tabwidget.TabHostProvider;
import com.miberio.braille1.tabwidget.TabView;
import com.miberio.braille1.util.theme.ThemeBean;

public class settings extends Activity 
{
	
	private TabHostProvider tabProvider;
	private TabView tabView;
	
	/**
	 * Name of the SharedPreferences file that holds the "tbutton" flag read in onCreate.
	 */
	private static String KEY = "rememberornot";
	
	SharedPreferences idTheme;
	Context context;
	/**
	 * Theme to apply on save. It stays 0 until the invert box is toggled, then becomes THEME_ON or
	 * THEME_OFF.
	 */
	int themeId=0;
	/**
	 * Flipped on every invert toggle, so an even number of toggles leaves it false and save skips
	 * the theme change. For example, off→on gives true, and off→on→off gives false again.
	 */
	boolean isChange=false;
	
	SharedPreferences remember;
	SharedPreferences.Editor editor;
	
	CheckBox chkBoxInvertContrast;
	CheckBox chkBoxRememberMe;
	
	boolean tButtonValue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Called before setContentView so that any theme it sets applies to the inflated layout.
		ThemeBean.onActivityCreateSetTheme(this);
		setContentView(R.layout.setting);
		
		context=this;
		
		remember = getPreferences(MODE_PRIVATE);
		// This second assignment replaces the first, so remember reads from and writes to the
		// "rememberornot" file.
		remember = getSharedPreferences(KEY, MODE_PRIVATE);

		editor = remember.edit();
		
		// Defaults to false when no flag has ever been saved.
		boolean toggleButton = remember.getBoolean("tbutton", false); 
		
		System.out.println("toggleButton "+toggleButton);
		
		chkBoxRememberMe = (CheckBox) findViewById(R.id.chkRememberMe);
		
		// Set before the listener is attached, so restoring the stored state does not run
		// RememberCheckListener.
		chkBoxRememberMe.setChecked(toggleButton);
		chkBoxRememberMe.setOnCheckedChangeListener(new RememberCheckListener());

		idTheme = getSharedPreferences("theme", MODE_PRIVATE);
		// From here on, editor writes to the "theme" file, where Save commits "themeIdValue".
		// "tbutton" is stored by Save in the "rememberornot" file, where it is read. themeId is
		// still 0 here, so this is mode 0.
		editor = getSharedPreferences("theme", themeId).edit();
		
		chkBoxInvertContrast = (CheckBox) findViewById(R.id.chkButtonInvert);
		
		// With no saved value, it falls back to ThemeBean.sTheme, so the box matches the theme
		// currently in use.
		if (idTheme.getInt("themeIdValue", ThemeBean.sTheme)==ThemeBean.THEME_ON) 
		{
			chkBoxInvertContrast.setChecked(true);
		}
		else
		{
			chkBoxInvertContrast.setChecked(false);
		}
		
		// Runs, like the setChecked calls above, before InvertCheckListener is attached, so the
		// initial state neither flips isChange nor shows a toast.
		Invert();
		
		chkBoxInvertContrast.setOnCheckedChangeListener(new InvertCheckListener());

		Button saveSetting = (Button) findViewById(R.id.saveSetting);
		saveSetting.setOnClickListener(new SaveClickListener());
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean isBackEventHandled = false;

		// Back is consumed (returns true) after switching to tab 0. All other keys get the default
		// handling.
		switch (keyCode)
		{

		case KeyEvent.KEYCODE_BACK:
		{
			onBack(0);
			System.out.println("remember.getBoolean :" + remember.getBoolean("tbutton", false));
			isBackEventHandled = true;
			
			break;
		}

		default:
			isBackEventHandled = super.onKeyDown(keyCode, event);
			break;
		}
		return isBackEventHandled;
	}
	
	/**
	 * Writes the remember flag through editor and again through a fresh editor on remember, so the
	 * copy committed to "rememberornot" is the one onCreate reads. It then stores themeId only if
	 * the invert state ended up changed.
	 */
	class SaveClickListener implements OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			if (chkBoxRememberMe.isChecked()) 
			{
				tButtonValue = true;
				editor.putBoolean("tbutton", true);
			} else 
			{
				tButtonValue = false;
				editor.putBoolean("tbutton", false);
			}
			
			editor.commit();
			remember.edit().putBoolean("tbutton", tButtonValue).commit();
			
			if(isChange)
			{
				// Applies the new theme, then commits themeIdValue so that this screen and the
				// download list read it from the "theme" file.
				ThemeBean.changeToTheme(settings.this, themeId);
				
				editor.putInt("themeIdValue", themeId);
				editor.commit();
			}

			Toast.makeText(context, "Setting saved Successfully.",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Sets themeId from the new check state and repaints immediately. Nothing is written to
	 * preferences until save is clicked.
	 */
	class InvertCheckListener implements OnCheckedChangeListener
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) 
		{
			isChange=!isChange;
			
			if (buttonView.isChecked()) 
			{
				themeId=ThemeBean.THEME_ON;
			} 
			else 
			{
				themeId=ThemeBean.THEME_OFF;
			}
			
			Invert();
			
			Toast.makeText(context, "Invert saved Successfully.",
					Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Stages the flag in tButtonValue and in editor without committing. Only a save click commits
	 * it.
	 */
	class RememberCheckListener implements OnCheckedChangeListener
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) 
		{
			if (buttonView.isChecked()) 
			{
				tButtonValue = true;
				editor.putBoolean("tbutton", true);
			} 
			else
			{
				tButtonValue = false;
				editor.putBoolean("tbutton", false);
			}
		}
	}
	
	/**
	 * Recolours from the box's current check state, not from stored preferences. When checked it
	 * uses black backgrounds, white text and the alternate logos; otherwise it uses white
	 * backgrounds, black text and the default logos.
	 */
	public void Invert()
	{
		boolean isInverted=chkBoxInvertContrast.isChecked();
		if(isInverted)
		{
			((LinearLayout)findViewById(R.id.bg_layout)).setBackgroundColor(Color.BLACK);
			((LinearLayout)findViewById(R.id.cell_layout)).setBackgroundColor(Color.BLACK);
			((RelativeLayout)findViewById(R.id.RL_Remember)).setBackgroundColor(Color.BLACK);
			((RelativeLayout)findViewById(R.id.RL_Invert)).setBackgroundColor(Color.BLACK);
			
			((TextView)findViewById(R.id.txtRememberPassword)).setTextColor(Color.WHITE);
			((TextView)findViewById(R.id.txtInvert)).setTextColor(Color.WHITE);
			
			((ImageView)findViewById(R.id.logo)).setImageResource(R.drawable.orange_brail);
			((ImageView)findViewById(R.id.logo2)).setImageResource(R.drawable.telephone_reader_pink);
		}
		else
		{
			((LinearLayout)findViewById(R.id.bg_layout)).setBackgroundColor(Color.WHITE);
			((LinearLayout)findViewById(R.id.cell_layout)).setBackgroundColor(Color.WHITE);
			((RelativeLayout)findViewById(R.id.RL_Remember)).setBackgroundColor(Color.WHITE);
			((RelativeLayout)findViewById(R.id.RL_Invert)).setBackgroundColor(Color.WHITE);
			((TextView)findViewById(R.id.txtRememberPassword)).setTextColor(Color.BLACK);
			((TextView)findViewById(R.id.txtInvert)).setTextColor(Color.BLACK);
			((ImageView)findViewById(R.id.logo)).setImageResource(R.drawable.blue_brail);
			((ImageView)findViewById(R.id.logo2)).setImageResource(R.drawable.telephone_reader_green);
		}
	}

	/**
	 * Inside an AndroidBottomTabActivity this switches to tabIndex. When the screen runs
	 * standalone, getParent() is null, so Login is started instead.
	 */
	public void onBack(int tabIndex) 
   	{
		AndroidBottomTabActivity parentDgActivity = (AndroidBottomTabActivity) getParent();
		if (parentDgActivity != null) 
		{
			parentDgActivity.switchTabBar(tabIndex);
		} else 
		{
			Intent intent = new Intent(getApplicationContext(), Login.class);
			startActivity(intent);
		}
	}
}
