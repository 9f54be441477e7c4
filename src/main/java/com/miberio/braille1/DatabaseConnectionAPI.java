package com.miberio.braille1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database: the favourites (FavoritSongs) and the downloads (DownloadedSongs),
 * one row an item, with the columns that makeObjectList in favorites and download reads.
 */
public class DatabaseConnectionAPI extends SQLiteOpenHelper {

	private static final String COLUMNS = " (itemID TEXT, hits TEXT, auther TEXT, name TEXT, source TEXT, "
			+ "add_date TEXT, isdownloadable TEXT, subcategory TEXT, category TEXT)";

	private SQLiteDatabase db;

	public DatabaseConnectionAPI(Context context) {
		super(context, "braille.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE FavoritSongs" + COLUMNS);
		db.execSQL("CREATE TABLE DownloadedSongs" + COLUMNS);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Makes the tables when they are missing. */
	public void createDataBase() {
		getWritableDatabase();
	}

	public void openDataBase() {
		db = getWritableDatabase();
	}

	public Cursor onQueryGetCursor(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	/** Stores one item in table and returns the message to show. */
	public String onInsert(String table, String itemID, String hits, String auther, String name, String source,
			String add_date, String isdownloadable, String subcategory, String category) {
		ContentValues values = new ContentValues();
		values.put("itemID", itemID);
		values.put("hits", hits);
		values.put("auther", auther);
		values.put("name", name);
		values.put("source", source);
		values.put("add_date", add_date);
		values.put("isdownloadable", isdownloadable);
		values.put("subcategory", subcategory);
		values.put("category", category);
		if (db.insert(table, null, values) == -1) {
			return "Could not save " + name;
		}
		return name + " saved";
	}
}
