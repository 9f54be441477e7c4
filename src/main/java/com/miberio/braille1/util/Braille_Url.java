/*
 * Builds the endpoint URLs by appending fixed query strings to a base address. The address comes
 * from private shared preferences, falling back to Braille_ConstantData.ServerUrl. setUrls must
 * run before the static fields are read, because they are null until then.
 */
package com.miberio.braille1.util;

import android.content.Context;

public class Braille_Url {

	public static String LOGIN_URL;
	public static String CATEGORY_URL;
	public static String ITEM_LIST_URL;
	private static String URL = "newurl";

	/**
	 * This method used to set all urls.
	 */
	public static void setUrls(Context context) {
		String ServerUrl = context.getSharedPreferences(URL, Context.MODE_PRIVATE).getString("url", Braille_ConstantData.ServerUrl);
		LOGIN_URL = ServerUrl
				+ "index.php?option=com_ijoomer&plg_name=iuser&pview=iusermain&ptask=login&tmpl=component";
		CATEGORY_URL = ServerUrl
				+ "index.php?option=com_ijoomer&plg_name=iseyret&pview=seyret&ptask=getcategories";
		// Format template whose placeholders take a String, four ints and a String, in that order.
		ITEM_LIST_URL = ServerUrl
				+ "index.php?option=com_ijoomer&plg_name=iseyret&pview=seyret&ptask=getitems&cid=%s&pageno=%d&limit=%d&total_items=%d&last_record=%d&sessionid=%s";
	}
}
