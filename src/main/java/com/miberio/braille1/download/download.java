/*
 * Lists downloaded songs from the local database and opens the player when a row is tapped.
 * onCreate makes sure the database exists, opens it, and reads every row of "DownloadedSongs" into
 * Item_Bean objects. It stores that list in Braille_ConstantData.DownLoadList and hands it to
 * EfficientAdapter, which stripes rows according to themeIdValue in the "theme" preferences. A tap
 * copies the download list into Braille_ConstantData.itemList and starts Player as a child of the
 * enclosing TabGroupActivity, passing the row index. Back switches the parent to tab 0 and moves
 * the task to the background.
 */
package com.miberio.braille1.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miberio.braille1.DatabaseConnectionAPI;
import com.miberio.braille1.R;
import com.miberio.braille1.TabGroupActivity;
import com.miberio.braille1.listing.Item_Bean;
import com.miberio.braille1.listing.Player;
import com.miberio.braille1.tabwidget.TabHostProvider;
import com.miberio.braille1.tabwidget.TabView;
import com.miberio.braille1.util.Braille_ConstantData;
import com.miberio.braille1.util.theme.ThemeBean;

import java.util.ArrayList;

public class download extends Activity
{

	ListView listView;
	Context context;
	EfficientAdapter adap;
	DatabaseConnectionAPI dbapi;
	
	private TabHostProvider tabProvider;
	private TabView tabView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeBean.onActivityCreateSetTheme(this);
		setContentView(R.layout.listing);

		listView = (ListView) findViewById(R.id.listview);

		context = this;

		((TextView) findViewById(R.id.txtListingHeading))
				.setText("Downloads List");
		adap = new EfficientAdapter(this);

		dbapi = new DatabaseConnectionAPI(this);

		// Failures from createDataBase and close are only printed; openDataBase below runs either
		// way.
		try
		{
			/**
			 * creating database and table
			 */
			dbapi.createDataBase();

		} catch (Exception ioe)
		{
			System.out.println("error in IO : " + ioe);
		}
		try
		{
			dbapi.close();
		} catch (Exception e)
		{
			System.out.println("is this necessary?");
		}

		dbapi.openDataBase();

		Cursor crsrDownload_dblist = dbapi.onQueryGetCursor("DownloadedSongs", null,
				null, null, null, null, null);
		// makeObjectList positions the cursor itself for each row, so this first move does not
		// decide which rows are read.
		crsrDownload_dblist.moveToFirst();

		// An empty table yields an empty list. The user then sees a toast, but the adapter is
		// still set.
		Braille_ConstantData.DownLoadList = makeObjectList(crsrDownload_dblist);

		if (Braille_ConstantData.DownLoadList == null)
		{
			System.out.println("array is null");
		} else
		{
			if (Braille_ConstantData.DownLoadList.size() == 0)
			{
				Toast.makeText(context, "Your Download List is empty",
						Toast.LENGTH_SHORT).show();
			}

			System.out.println("Count :" + crsrDownload_dblist.getCount());
			adap.setList(Braille_ConstantData.getDownLoadList());
			listView.setAdapter(adap);

		}
		// The rows have already been copied into Item_Bean objects, so the cursor and database can
		// be closed before the list is shown.
		crsrDownload_dblist.close();
		dbapi.close();
		Invert();
	}

	/**
	 * Builds one Item_Bean per cursor row by moving to each index in turn. The column names,
	 * including "auther", must match the table. getColumnIndex returns -1 for a missing column,
	 * and getString(-1) then fails.
	 */
	public ArrayList<Item_Bean> makeObjectList(Cursor cur)
	{
		ArrayList<Item_Bean> list = new ArrayList<Item_Bean>();
		for (int i = 0; i < cur.getCount(); i++)
		{
			Item_Bean item = new Item_Bean();
			cur.moveToPosition(i);
			item.setAdd_date(cur.getString(cur.getColumnIndex("add_date")));
			item.setAuthor(cur.getString(cur.getColumnIndex("auther")));
			item.setHit(cur.getString(cur.getColumnIndex("hits")));
			item.setId(cur.getString(cur.getColumnIndex("itemID")));
			item.setIsDownloadable(cur.getString(cur
					.getColumnIndex("isdownloadable")));
			item.setName(cur.getString(cur.getColumnIndex("name")));
			item.setSource(cur.getString(cur.getColumnIndex("source")));
			item.setSubCat(cur.getString(cur.getColumnIndex("subcategory")));
			item.setMainCat(cur.getString(cur.getColumnIndex("category")));
			list.add(item);
		}

		return list;
	}

	/** on back press switch the parent tab bar to the first tab */
	@Override
	public void onBackPressed()
	{
		((DownloadGroupActivity) getParent()).onBack(0);

	}
	
	/**
	 * Shows the list of Item_Bean objects. setList stores the given list reference as is.
	 */
	public class EfficientAdapter extends BaseAdapter
	{

		private LayoutInflater mInflater;
		ArrayList<Item_Bean> list;
		private Context context;

		public EfficientAdapter(Context context)
		{
			this.context = context;
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
			list = new ArrayList<Item_Bean>();
		}

		@Override
		public int getCount()
		{
			return list.size();
		}

		/**
		 * getItem and getItemId return 0 for every position. Rows are identified by the position
		 * stored in the view tag instead.
		 */
		@Override
		public Object getItem(int arg0)
		{
			return 0;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		class ViewHolder
		{
			TextView CategoryName;
			TextView CategoryDate;
			ImageView img;
			Button deleteBtn;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// A row is inflated only when there is none to recycle. The ViewHolder kept in the
			// default tag avoids repeated findViewById lookups.
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.download_adapter, null);
				holder = new ViewHolder();
				holder.CategoryName = (TextView) convertView
						.findViewById(R.id.textDirectoryName);
				holder.CategoryDate = (TextView) convertView
						.findViewById(R.id.textBlogDate);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			Item_Bean item = list.get(position);
			holder.img.setVisibility(View.VISIBLE);
			holder.CategoryName.setText(item.getName());
			holder.CategoryDate.setText(item.getMainCat() + "--"
					+ item.getAdd_date());
			System.out.println("List.get(position).getName() :"
					+ item.getName());

			// Refreshed on every call because a recycled row can move to a new position. The click
			// listener reads this tag to find the list index.
			convertView.setTag(R.id.obj_id, position);
			convertView.setOnClickListener(new ItemClickListener());

			// Method for setting Theme dynamically
			if (getSharedPreferences("theme", MODE_PRIVATE).getInt("themeIdValue",
					ThemeBean.sTheme) == ThemeBean.THEME_ON)
			{
				// Even positions get the first stripe and odd positions the second; for example,
				// position 0 uses stripe1 and position 1 uses stripe2.
				if (position % 2 == 0)
				{
					convertView.setBackgroundResource(R.drawable.invert_stripe1);
				} else
				{
					convertView.setBackgroundResource(R.drawable.invert_stripe2);
				}

				holder.CategoryName.setTextColor(Color.WHITE);

			} else
			{
				if (position % 2 == 0)
				{
					convertView.setBackgroundResource(R.drawable.light_blue);
				} else
				{
					convertView.setBackgroundResource(R.drawable.dark_blue);
				}
			}
			return convertView;
		}

		class ItemClickListener implements OnClickListener
		{
			@Override
			public void onClick(View v)
			{
				// The tag is read back as text and parsed: a tap on row 3 gives "3", which selects
				// list.get(3).
				String id = v.getTag(R.id.obj_id).toString();

				String mainCat = list.get(Integer.parseInt(id)).getMainCat();
				String subCat = list.get(Integer.parseInt(id)).getSubCat();

				// Player reads the items through this shared static list, and POSITION indexes
				// into it.
				Braille_ConstantData.itemList = Braille_ConstantData.DownLoadList;

				// Uses the parent as context and starts the activity through TabGroupActivity, so
				// Player opens inside the same tab.
				Intent intent = new Intent(getParent(), Player.class);
				intent.putExtra("FUNCTION", "DOWNLOAD");
				intent.putExtra("POSITION", id);
				intent.putExtra("MAIN_CAT", mainCat);
				intent.putExtra("CAT_NAME", subCat);

				((TabGroupActivity) getParent()).startChildActivity("Player",
						intent);
			}
		}

		public void setList(ArrayList<Item_Bean> lists)
		{
			list = lists;
		}
	}

	/**
	 * Reads themeIdValue, falling back to ThemeBean.sTheme. Inverted mode gives a black list, a
	 * white heading bar and black heading text; the normal mode gives the reverse.
	 */
	void Invert()
	{
		SharedPreferences preferences = getSharedPreferences("theme", MODE_PRIVATE);

		if (preferences.getInt("themeIdValue", ThemeBean.sTheme) == ThemeBean.THEME_ON)
		{
			listView.setBackgroundColor(Color.BLACK);
			((RelativeLayout) findViewById(R.id.RL_heading)).setBackgroundColor(Color.WHITE);
			((TextView) findViewById(R.id.txtListingHeading))
					.setTextColor(Color.BLACK);
		} else
		{
			listView.setBackgroundColor(Color.WHITE);
			((RelativeLayout) findViewById(R.id.RL_heading)).setBackgroundColor(Color.BLACK);
			((TextView) findViewById(R.id.txtListingHeading))
					.setTextColor(Color.WHITE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// For Back, the parent switches to tab 0, then moveTaskToBack(true) sends the whole task
		// to the background and the key is reported as handled. Other keys get the default
		// handling.
		boolean isTaskBack = true;

		switch (keyCode)
		{
		// On Back Press
		case KeyEvent.KEYCODE_BACK:
			{
				onBackPressed();
				moveTaskToBack(isTaskBack);
				break;
			}

		default:
			isTaskBack = super.onKeyDown(keyCode, event);
			break;
		}
		return isTaskBack;
	}

}
