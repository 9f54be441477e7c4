/*
 * Shows a full-screen WebView that loads the address passed in the "url" extra, as Login's web
 * link does. The title bar is removed and the saved theme is applied before the layout is set.
 */
package com.miberio.braille1.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.miberio.braille1.R;
import com.miberio.braille1.tabwidget.TabHostProvider;
import com.miberio.braille1.tabwidget.TabView;
import com.miberio.braille1.util.theme.ThemeBean;

public class webview extends Activity 
{
	private WebView mWebView; 
	private TabHostProvider tabProvider;
	private TabView tabView;
	int tabId =0;
	
	@Override 
	public void onCreate(Bundle icicle) 
	{ 
		super.onCreate(icicle); 
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeBean.onActivityCreateSetTheme(this);

		setContentView(R.layout.webview);
		mWebView = (WebView) findViewById(R.id.webview); 
		
		mWebView.loadUrl(getIntent().getExtras().getString("url")); 
	} 
}
