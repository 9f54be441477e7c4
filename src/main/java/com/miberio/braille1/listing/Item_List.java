/*
 * Lists one category's items fetched from the server and opens the player for a tapped row.
 * onCreate reads CAT_ID, CAT_NAME and MAIN_CAT from the intent extras and applies the theme
 * colours. DataFetching then shows a progress dialog and starts an asynchronous RequestTask with
 * this activity as its delegate. All three delegate callbacks dismiss that dialog, and
 * backgroundActivityComp also turns the XML reply into Item_Bean rows for EfficientAdapter and the
 * shared listen list. A tap stores the rows in Braille_ConstantData.itemList and starts Player
 * through the parent tab group; Back is passed to that parent.
 */
package com.miberio.braille1.listing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miberio.braille1.R;
import com.miberio.braille1.TabGroupActivity;
import com.miberio.braille1.login.Login;
import com.miberio.braille1.myApplication;
import com.miberio.braille1.tabwidget.TabHostProvider;
import com.miberio.braille1.tabwidget.TabView;
import com.miberio.braille1.util.Braille_ConstantData;
import com.miberio.braille1.util.Braille_MiscMethods;
import com.miberio.braille1.util.Braille_Url;
import com.miberio.braille1.util.interfaces.RequestTask;
import com.miberio.braille1.util.interfaces.RequestTaskDelegate;
import com.miberio.braille1.util.parser.XmlParser;
import com.miberio.braille1.util.theme.ThemeBean;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Item_List extends Activity implements RequestTaskDelegate{
    TextView txtHeading;

    EfficientAdapter adap;
    ListView listView;
    ArrayList<Item_Bean> list;
    Button btnViewMap;
    /**
     * Each list keeps its own, set in onCreate, so row clicks send this list's MAIN_CAT and name.
     */
    Context context = null;
    /**
     * Replaced in onCreate by the MAIN_CAT extra, which is null if that extra is absent, and sent
     * unchanged to Player on a tap.
     */
    String MAIN_CAT="";
    String name;
    String EVENT_HEADING;
    String EVENT_LIST_TYPE = "";
    /**
     * CAT_ID and the four counters below fill ITEM_LIST_URL in this order. The counters start at
     * 0, and this class never changes them.
     */
    String CAT_ID = "0";
    int PAGE_NO = 0;
    int PAGE_LIMIT = 0;
    int TOTATL_ITEM = 0;
    int LAST_RECORD = 0;
    private TabHostProvider tabProvider;
    private TabView tabView;


    /**
     * Static, so a single dialog slot is shared by every Item_List instance; the callbacks and
     * onPause dismiss whatever it holds.
     */
    static ProgressDialog pdialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ThemeBean.onActivityCreateSetTheme(this);
        setContentView(R.layout.listing);
        context = this;
        listView =(ListView)findViewById(R.id.listview);
        adap = new EfficientAdapter(this);
        // getExtras() must be non-null, so this activity has to be started with extras.
        CAT_ID = getIntent().getExtras().getString("CAT_ID");
        name = getIntent().getExtras().getString("CAT_NAME");
        MAIN_CAT = getIntent().getExtras().getString("MAIN_CAT");
        txtHeading= (TextView) findViewById(R.id.txtListingHeading);
        txtHeading.setText(name);
        // Invert only needs the inflated views, so it runs before the data arrives.
        Invert();
        DataFetching();
    }



    /**
     * Always returns the empty string, since the rows arrive later through backgroundActivityComp.
     * Any exception while building or starting the request is printed and the method returns
     * normally.
     */
    public String DataFetching()
    {
        String line = "";
        try {
            // The dialog's owner is TabGroupActivity.cont, a static context, not this activity.
            pdialog = ProgressDialog.show(TabGroupActivity.cont, "", "wait..", true);
            // The session id is masked so it does not end up in the log
            Log.e("url of userdetail", String.format(Braille_Url.ITEM_LIST_URL, CAT_ID,PAGE_NO,PAGE_LIMIT,TOTATL_ITEM,LAST_RECORD,"***"));

            // Differs from the logged URL only in its last argument, the session id from
            // myApplication.getUserdetail().
            String requrl = String.format(Braille_Url.ITEM_LIST_URL, CAT_ID,PAGE_NO,PAGE_LIMIT,TOTATL_ITEM,LAST_RECORD,myApplication.getUserdetail().getSessionid());

            // The URL goes through a second String.format with no arguments and is passed to
            // RequestTask as a one-element array.
            String[] strArray = { String.format(requrl)};
            RequestTask requestTask = new RequestTask();
            requestTask.delegate = this;
            requestTask.execute(strArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return line;
    }


    //////////////////////////////Back ground activity/////////////////

    public void backgroundActivityComp(String response) {
        // Builds a fresh list from the whole reply each time; a reply with three item elements
        // gives three rows at positions 0 to 2. Category fields are not set on these beans,
        // because the row click sends MAIN_CAT and the category name as extras.
        System.out.println("Response :"+response);
        NodeList nodelist = XmlParser.XMLfromString(response).getElementsByTagName("item");
        list = new ArrayList<Item_Bean>();
        System.out.println("Nodelist.getLength() "+nodelist.getLength());
        for(int i=0;i<nodelist.getLength();i++)
        {
            Element e2 = (Element) nodelist.item(i);
            Item_Bean item = new Item_Bean();
            // Each field comes from the child tag of that name under the item element, read with
            // getTagValue.
            item.setId(Braille_MiscMethods.getTagValue(e2, "id"));
            item.setName(Braille_MiscMethods.getTagValue(e2, "name"));
            item.setSource(Braille_MiscMethods.getTagValue(e2, "source"));

            item.setHit(Braille_MiscMethods.getTagValue(e2, "hit"));
            item.setAuthor(Braille_MiscMethods.getTagValue(e2, "author"));
            item.setIsDownloadable(Braille_MiscMethods.getTagValue(e2, "isdownloadable"));

            list.add(item);
        }
        // One list object goes to the shared listen list and to the adapter, and later becomes
        // itemList on a tap.
        Braille_ConstantData.setListenList(list);
        adap.setList(list);
        listView.setAdapter(adap);
        pdialog.dismiss();
    }
    /**
     * An error only closes the dialog. The list view keeps whatever adapter it had and shows no
     * rows if no reply has succeeded yet.
     */
    public void codeError(int error_code,String error_msg) {
        pdialog.dismiss();
    }

    /**
     * When the session times out, this opens Login and finishes this list, started with NEW_TASK.
     */
    public void timeOut() {
        pdialog.dismiss();
        Intent intent = new Intent(context,Login.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        finish();

    }
    /**
     * Dismisses the shared dialog whenever this activity pauses; the null check covers a pause
     * before any fetch has created one.
     */
    protected void onPause ()
    {
        super.onPause();
        if(pdialog != null)
        {pdialog.dismiss();}
    }

    //////////////////////////Adapter/////////////////////////////////


    public class EfficientAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context context;

        /**
         * Holds the rows given to setList by reference and starts empty, so getCount is 0 until a
         * reply is bound.
         */
        ArrayList<Item_Bean> list;

        public EfficientAdapter(Context context) {
            this.context = context;
            mInflater = LayoutInflater.from(context);
            list= new ArrayList<Item_Bean>();
        }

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
         * Recycled rows keep their ViewHolder. Every call rebinds the name, the position tag, the
         * click listener and the stripe background.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A ViewHolder keeps references to children views to avoid unneccessary calls to findViewById() on each row.
            ViewHolder holder;
            // When convertView is not null, we can reuse it directly, there is no need to re-inflate it.
            if (convertView == null) {
                // Creates a ViewHolder and store a reference to the child view
                convertView = mInflater.inflate(R.layout.category_adapter, null);
                holder = new ViewHolder();
                holder.CategoryName = (TextView)convertView.findViewById(R.id.textDirectoryName);

                // Bind the data efficiently with the holder.
                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextViews.
                holder = (ViewHolder) convertView.getTag();
            }
            Item_Bean obj = list.get(position);
            holder.CategoryName.setText(obj.getName());

            System.out.println("List.get(position).getName() :"+obj.getName());
            // Tagged under R.id.obj_id beside the holder tag, so the listener reads the position
            // of the row the view shows now.
            convertView.setTag(R.id.obj_id,position);
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String id = v.getTag(R.id.obj_id).toString();
                    // Player receives the rows through the shared itemList and the tapped index as
                    // a String POSITION extra. MAIN_CAT and name come from this activity's own
                    // intent extras.
                    Braille_ConstantData.itemList = list;

                    // The intent is built on the parent activity and started through the parent
                    // TabGroupActivity, so the parent must be one.
                    Intent intent = new Intent(Item_List.this.getParent(), Player.class);
                    intent.putExtra("FUNCTION", "LISTEN");
                    intent.putExtra("POSITION", id);
                    intent.putExtra("MAIN_CAT", MAIN_CAT);
                    intent.putExtra("CAT_NAME", name);

                    TabGroupActivity parent = (TabGroupActivity)getParent();
                    parent.startChildActivity("Player", intent);
                }

            });
            // Reread on every bind; ThemeBean.sTheme is the default when themeIdValue is missing.
            SharedPreferences settings = getSharedPreferences("theme", MODE_PRIVATE);
            int themeId = settings.getInt( "themeIdValue" , ThemeBean.sTheme);

            if(themeId == ThemeBean.THEME_ON){

                // Alternates by parity: position 4 gets the first stripe and position 5 the
                // second.
                if(position % 2 == 0)
                {
                    convertView.setBackgroundResource(R.drawable.invert_stripe1);
                }
                else
                {
                    convertView.setBackgroundResource(R.drawable.invert_stripe2);
                }
                // Only the inverted branch sets the text colour.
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
            ViewHolder()
            {

            }
        }
    }

    /**
     * Back is handled on key release and forwarded to the parent TabGroupActivity's onBackPressed;
     * other keys use the default handling.
     */
    public boolean onKeyUp (int keyCode, KeyEvent event){
        boolean result;

        switch (keyCode)
        {

            case KeyEvent.KEYCODE_BACK:
                TabGroupActivity parentActivity = (TabGroupActivity)getParent();
                parentActivity.onBackPressed();
                result = true;
                break;

            default:
                result = super.onKeyUp(keyCode, event);
                break;
        }

        return result;
    }

    /**
     * Colours the list and heading from the theme preference. The inverted theme gives a black
     * list, a white heading bar and a black title; otherwise a white list, a black bar and a white
     * title.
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
}
