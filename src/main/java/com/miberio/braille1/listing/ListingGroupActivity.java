/*
 * Starts Listing as the first child of this tab group, and onBack hands a tab index to the
 * enclosing bottom-tab activity to switch tabs.
 */
package com.miberio.braille1.listing;

import android.content.Intent;
import android.os.Bundle;

import com.miberio.braille1.AndroidBottomTabActivity;
import com.miberio.braille1.TabGroupActivity;

public class ListingGroupActivity extends TabGroupActivity{
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startChildActivity("Listing", new Intent(this, Listing.class));
	}



	public void onBack(int index){
		// Requires the parent to be an AndroidBottomTabActivity, or the cast throws.
		AndroidBottomTabActivity ParentTabActivity = (AndroidBottomTabActivity)getParent();
		ParentTabActivity.switchTabBar(index);
	}

}
