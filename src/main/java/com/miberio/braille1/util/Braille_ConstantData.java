/*
 * Holds shared static state: lists of items (all, favourites, listen and download), a stack of
 * category lists, and a default server address. Any code can read or replace them through the
 * static getters and setters. The four item lists stay null until something sets them. Only the
 * position stack is created on demand.
 */
package com.miberio.braille1.util;

import com.miberio.braille1.listing.CategoryBean;
import com.miberio.braille1.listing.Item_Bean;

import java.util.ArrayList;

public class Braille_ConstantData {
	
	public static ArrayList<Item_Bean> itemList;
	public static ArrayList<Item_Bean> FavList;
	public static ArrayList<Item_Bean> ListenList;
	public static ArrayList<Item_Bean> DownLoadList;
	/**
	 * Stack of category lists. Its getter creates an empty list when the field is null, so it
	 * never returns null.
	 */
	public static ArrayList<ArrayList<CategoryBean>> positionStack;
	
	public static ArrayList<Item_Bean> getItemList() {
		return itemList;
	}

	public static void setItemList(ArrayList<Item_Bean> itemList) {
		Braille_ConstantData.itemList = itemList;
	}
	
	public static ArrayList<Item_Bean> getFavList(){
		return FavList;
	}

	public static void setFavList(ArrayList<Item_Bean> FavList) {
		Braille_ConstantData.FavList = FavList;
	}
	
	public static ArrayList<Item_Bean> getListenList() {
		return ListenList;
	}

	public static void setListenList(ArrayList<Item_Bean> ListenList) {
		Braille_ConstantData.ListenList = ListenList;
	}
		
	public static ArrayList<Item_Bean> getDownLoadList() {
		return DownLoadList;
	}

	public static void setDownLoadList(ArrayList<Item_Bean> DownLoadList) {
		Braille_ConstantData.DownLoadList = DownLoadList;
	}
	
	/**
	 * Default base address that Braille_Url.setUrls uses when no stored "url" preference exists.
	 * Endpoint paths are appended directly, so it must keep its trailing slash.
	 */
	public static String ServerUrl = "http://www.sample-server.example/";
	
	public static ArrayList<ArrayList<CategoryBean>> getPositionStack() {
		if (positionStack == null) {
			positionStack = new ArrayList<ArrayList<CategoryBean>>();
		}
		return positionStack;
	}

	public static void setPositionStack(ArrayList<ArrayList<CategoryBean>> positionStack) {
		// This reassigns the parameter, so passing null stores a fresh empty list rather than
		// null.
		if (positionStack == null) {
			positionStack = new ArrayList<ArrayList<CategoryBean>>();
		}
		Braille_ConstantData.positionStack = positionStack;
	}
}
