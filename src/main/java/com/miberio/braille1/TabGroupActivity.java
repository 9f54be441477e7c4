package com.miberio.braille1;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import java.util.ArrayList;

/**
 * A tab that shows its screens inside itself, one child at a time, through its
 * LocalActivityManager. Back returns to the previous child; on the first child, back is that
 * child's own.
 */
public class TabGroupActivity extends ActivityGroup {

	/** The context that the children show their progress dialogs on: the group last shown. */
	public static Context cont;

	private ArrayList<String> mIdList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cont = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		cont = this;
	}

	/** Shows the child id, started from intent, inside this group. */
	public void startChildActivity(String id, Intent intent) {
		Window window = getLocalActivityManager().startActivity(id, intent);
		if (window != null) {
			mIdList.remove(id);
			mIdList.add(id);
			setContentView(window.getDecorView());
		}
	}

	@Override
	public void onBackPressed() {
		LocalActivityManager manager = getLocalActivityManager();
		int last = mIdList.size() - 1;
		if (last < 1) {
			manager.getCurrentActivity().onBackPressed();
			return;
		}
		manager.destroyActivity(mIdList.remove(last), true);
		String previous = mIdList.get(last - 1);
		startChildActivity(previous, manager.getActivity(previous).getIntent());
	}

	/** A child that finishes itself, as Player does on back, goes back to the previous child. */
	@Override
	public void finishFromChild(Activity child) {
		if (mIdList.size() > 1) {
			onBackPressed();
		} else {
			super.finishFromChild(child);
		}
	}

	/** The back key that a child leaves unhandled, as Listing does, goes to onBackPressed. */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
