/*
 * Shows the stored favourites as a themed list and opens the player for a tapped row. onCreate
 * prepares and opens the database and reads every row of the FavoritSongs query through
 * makeObjectList into the shared Braille_ConstantData.FavList. It gives that list to
 * EfficientAdapter, closes the cursor and database, and applies Invert's colours. Each row
 * remembers its position; a tap copies FavList into Braille_ConstantData.itemList and starts
 * Player inside the parent tab group. The "theme" preference is read both in Invert and on every
 * row bind, and Back returns the tab bar to position 0.
 */
package com.miberio.braille1.favorites;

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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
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

public class favorites extends Activity{

    ListView listView;
    Context context;
    DatabaseConnectionAPI dbapi ;
    /**
     * Created in onCreate before any data exists; it gets its rows through setList once the
     * database read finishes.
     */
    EfficientAdapter adap;
    private TabHostProvider tabProvider;
    private TabView tabView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, and the theme is also
        // applied before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ThemeBean.onActivityCreateSetTheme(this);
        setContentView(R.layout.listing);
        listView = (ListView)findViewById(R.id.listview);
        TextView txtHeading = (TextView)findViewById(R.id.txtListingHeading);
        txtHeading.setText("Favorites List");
        adap = new EfficientAdapter(this);
        context = this;
        dbapi = new DatabaseConnectionAPI (this);
        // Try to create DB if not exist
        try
        {
            // Any exception here is only printed, so onCreate goes on to the close and open below
            // either way.
            dbapi.createDataBase();
        }
        catch (Exception ioe)
        {
            System.out.println("error in IO : "+ioe );
        }
        // Close DB
        try
        {
            // Close runs before openDataBase whether or not anything is open yet; a failure is
            // likewise only printed.
            dbapi.close();
        }
        catch(Exception e)
        {
            System.out.println("is this necessary?");
        }
        // Open DB
        dbapi.openDataBase();
        // Passes null for every argument except the table name. The cursor is consumed by
        // makeObjectList and closed near the end of onCreate.
        Cursor crs_dblist = dbapi.onQueryGetCursor("FavoritSongs", null
                , null
                , null
                , null
                , null
                , null
        );
        crs_dblist.moveToFirst();

        // FavList is a shared static, and the same list becomes Braille_ConstantData.itemList when
        // a row is tapped.
        Braille_ConstantData.FavList = makeObjectList(crs_dblist);
        if(Braille_ConstantData.FavList == null)
        {
            System.out.println("array is null");
        }
        else
        {
            // An empty result shows the toast and still installs the adapter, which then has zero
            // rows.
            if(Braille_ConstantData.FavList.size()==0)
            {
                Toast.makeText(context, "Your Favorite List is empty", Toast.LENGTH_LONG).show();
            }
            adap.setList(Braille_ConstantData.getFavList());
            listView.setAdapter(adap);
            System.out.println("Count :"+crs_dblist.getCount());
        }
        // The rows are already copied into Item_Bean objects, so the adapter never reads the
        // cursor after it is closed.
        crs_dblist.close();
        dbapi.close();
        // Invert needs listView and the heading views, so it has to run after setContentView.
        Invert();
    }
    /**
     * Moves the cursor to each absolute position from 0 to getCount()-1 and copies nine columns
     * into one Item_Bean per row. It always returns a new list, which is empty when the cursor has
     * no rows. Columns map onto setters by their stored names, e.g. auther to author, itemID to
     * id, category to main category.
     */
    public ArrayList<Item_Bean> makeObjectList(Cursor cur)
    {
        ArrayList<Item_Bean> list = new ArrayList<Item_Bean>();
        for(int i=0;i<cur.getCount();i++)
        {
            Item_Bean item = new Item_Bean();
            cur.moveToPosition(i);

            item.setAdd_date(cur.getString(cur.getColumnIndex("add_date")));
            item.setAuthor(cur.getString(cur.getColumnIndex("auther")));
            item.setHit(cur.getString(cur.getColumnIndex("hits")));
            item.setId(cur.getString(cur.getColumnIndex("itemID")));
            item.setIsDownloadable(cur.getString(cur.getColumnIndex("isdownloadable")));
            item.setName(cur.getString(cur.getColumnIndex("name")));
            item.setSource(cur.getString(cur.getColumnIndex("source")));
            item.setSubCat(cur.getString(cur.getColumnIndex("subcategory")));
            item.setMainCat(cur.getString(cur.getColumnIndex("category")));
            list.add(item);
        }
        return list;

    }
    /**
     * Binds Item_Bean rows to fav_adapter views. getCount follows the list given to setList, while
     * getItem and getItemId return 0 for any position.
     */
    public class EfficientAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context context;

        ArrayList<Item_Bean> list;

        public EfficientAdapter(Context context) {
            this.context = context;
            mInflater = LayoutInflater.from(context);
            list= new ArrayList<Item_Bean>();
        }

        /**
         * Keeps the reference it is given instead of copying it; getCount then calls size() on
         * that reference, so it must not be null.
         */
        public void setList(ArrayList<Item_Bean> lists) {
            list = lists;
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses a recycled row's ViewHolder when convertView is given. Every call then rebinds
         * the name, the "category--subcategory" line, the position tag, the click listener and the
         * stripe background.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A ViewHolder keeps references to children views to avoid unneccessary calls to findViewById() on each row.
            final ViewHolder holder;
            // When convertView is not null, we can reuse it directly, there is no need to re-inflate it.
            if (convertView == null) {
                // Creates a ViewHolder and store references to the children views
                convertView = mInflater.inflate(R.layout.fav_adapter, null);
                holder = new ViewHolder();
                holder.CategoryName = (TextView)convertView.findViewById(R.id.textDirectoryName);
                holder.img = (ImageView)convertView.findViewById(R.id.img);
                holder.desc = (TextView)convertView.findViewById(R.id.textBlogDate);
                // Made visible only once, at inflation; recycled rows keep that visibility.
                holder.desc.setVisibility(View.VISIBLE);

                // Bind the data efficiently with the holder.
                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextViews.
                holder = (ViewHolder) convertView.getTag();
            }
            Item_Bean obj = list.get(position);
            holder.CategoryName.setText(obj.getName());
            // For main category A and subcategory B, this line reads A--B.
            holder.desc.setText(obj.getMainCat()+"--"+obj.getSubCat());
            System.out.println("item.getMainCat()+--+item.getSubCat() :"+obj.getMainCat()+"--"+obj.getSubCat());
            // Stored under R.id.obj_id, apart from the holder tag, so a recycled view carries the
            // position of the row it now shows.
            convertView.setTag(R.id.obj_id,position);
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Read back as text and parsed into an index into this adapter's list.
                    String id = v.getTag(R.id.obj_id).toString();

                    // Player receives the favourites through the shared itemList rather than the
                    // intent, and POSITION travels as a String.
                    Braille_ConstantData.itemList = Braille_ConstantData.FavList;
                    String mainCat=list.get(Integer.parseInt(id)).getMainCat();
                    String subCat=list.get(Integer.parseInt(id)).getSubCat();
                    // The intent is built on the parent activity and started through the parent
                    // TabGroupActivity, so the parent must be a TabGroupActivity.
                    Intent intent = new Intent(favorites.this.getParent(), Player.class);
                    intent.putExtra("FUNCTION", "FAVORITES");
                    intent.putExtra("POSITION", id);
                    intent.putExtra("MAIN_CAT", mainCat);
                    intent.putExtra("CAT_NAME", subCat);

                    TabGroupActivity parent = (TabGroupActivity)getParent();
                    parent.startChildActivity("Player", intent);
                }

            });
            // Read on every bind; ThemeBean.sTheme is the default when themeIdValue is unset.
            SharedPreferences settings = getSharedPreferences("theme", MODE_PRIVATE);
            int themeId = settings.getInt( "themeIdValue" , ThemeBean.sTheme);

            if(themeId == ThemeBean.THEME_ON){

                // Parity picks the stripe: rows 0, 1, 2 get stripe1, stripe2, stripe1 when
                // inverted, or light_blue, dark_blue, light_blue otherwise.
                if(position % 2 == 0)
                {
                    convertView.setBackgroundResource(R.drawable.invert_stripe1);
                }
                else
                {
                    convertView.setBackgroundResource(R.drawable.invert_stripe2);
                }
                // Only the inverted branch sets the name colour.
                holder.CategoryName.setTextColor(Color.WHITE);
            }
            else
            {
                if(position % 2 == 0)
                {
                    convertView.setBackgroundResource(R.drawable.light_blue);
                }
                else
                {
                    convertView.setBackgroundResource(R.drawable.dark_blue);
                }
            }
            return convertView;
        }



        class ViewHolder {
            TextView CategoryName;
            TextView desc;
            ImageView img;
            ViewHolder()
            {

            }
        }
    }
    /**
     * Back first resets the tab bar through onBackPressed, then calls moveTaskToBack(false) and
     * consumes the key. Other keys go to the default handling.
     */
    public boolean onKeyDown (int keyCode, KeyEvent event)
    {
        boolean result;
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                this.moveTaskToBack(false);
                result = true;
                break;

        default:
            result = super.onKeyDown(keyCode, event);
            break;
        }
        return result;
    }

    /**
     * Uses the same preference as getView. The inverted theme gives a black list, a white heading
     * bar and a black title; otherwise the colours are reversed.
     */
    void Invert()
    {

        SharedPreferences settings = getSharedPreferences("theme", MODE_PRIVATE);
        int themeId = settings.getInt( "themeIdValue" , ThemeBean.sTheme);

        if(themeId == ThemeBean.THEME_ON)
        {
            listView.setBackgroundColor(Color.BLACK);
            RelativeLayout rl_heading = (RelativeLayout)findViewById(R.id.RL_heading);
            rl_heading.setBackgroundColor(Color.WHITE);
            TextView txtListingHeading = (TextView)findViewById(R.id.txtListingHeading);
            txtListingHeading.setTextColor(Color.BLACK);
        }
        else
        {
            listView.setBackgroundColor(Color.WHITE);
            RelativeLayout rl_heading = (RelativeLayout)findViewById(R.id.RL_heading);
            rl_heading.setBackgroundColor(Color.BLACK);
            TextView txtListingHeading = (TextView)findViewById(R.id.txtListingHeading);
            txtListingHeading.setTextColor(Color.WHITE);
        }
    }


    /**
     * The parent must be a FavouriteGroupActivity; position 0 goes to its onBack, which switches
     * the bottom tab bar.
     */
    public void onBackPressed()
    {
        FavouriteGroupActivity parentActivity = (FavouriteGroupActivity) getParent();
        parentActivity.onBack(0);
    }
}
