/*
 * As a tab group, starts the favorites activity as its child under the id "favorites" when
 * created. onBack passes a tab position to the enclosing AndroidBottomTabActivity's switchTabBar.
 */
package com.miberio.braille1.favorites;

import android.content.Intent;
import android.os.Bundle;

import com.miberio.braille1.AndroidBottomTabActivity;
import com.miberio.braille1.TabGroupActivity;

public class FavouriteGroupActivity extends TabGroupActivity {

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startChildActivity("favorites",new Intent(this,
                favorites.class));

    }

    /**
     * getParent() must be an AndroidBottomTabActivity, or the cast fails.
     */
    public void onBack(int position){
        AndroidBottomTabActivity parentTab = (AndroidBottomTabActivity) getParent();
        parentTab.switchTabBar(position);
    }
}
