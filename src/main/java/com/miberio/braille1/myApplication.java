package com.miberio.braille1;

import android.app.Application;

import com.miberio.braille1.user.UserBean;

/**
 * The app's Application class. It holds the signed-in user, whose session id goes into every item
 * request.
 */
public class myApplication extends Application {

	public static UserBean userdetail;

	public static UserBean getUserdetail() {
		return userdetail;
	}
}
