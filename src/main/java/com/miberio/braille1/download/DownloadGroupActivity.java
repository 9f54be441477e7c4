/*
 * Tab group that hosts the download list. It starts download as a child activity under the id
 * "download", and onBack asks the enclosing AndroidBottomTabActivity to switch to the given tab.
 */
package com.miberio.braille1.download;

import android.content.Intent;
import android.os.Bundle;

import com.miberio.braille1.AndroidBottomTabActivity;
import com.miberio.braille1.TabGroupActivity;

public class DownloadGroupActivity extends TabGroupActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		startChildActivity("download",new Intent( this, download.class ));
	}
	
	public void onBack(int tabIndex) {
		AndroidBottomTabActivity parentDgActivity = (AndroidBottomTabActivity)getParent();
		parentDgActivity.switchTabBar(tabIndex);
	}
	
}
