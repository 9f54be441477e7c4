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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miberio.braille1.R;
import com.miberio.braille1.TabGroupActivity;
import com.miberio.braille1.login.Login;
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

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Shows the category tree one level at a time. A click on a row with subcategories pushes the
 * current level and shows the children; onBackPressed pops a level back.
 */
public class Listing extends Activity implements RequestTaskDelegate{
	
	Context context;
	int index;
	
	ListView listView;
	LayoutInflater inflater;
	static EfficientAdapter adap;
	NodeList CategoryNodeList; // list of all categories 
	static ArrayList<CategoryBean> categorBeanList;
	static ArrayList<ArrayList<CategoryBean>> positionStack;  // to maintain current position of list on press the back 
	ProgressDialog pdialog;
	static TextView txtHeading;
	int isInvert;
	boolean isListen=true;
	static int nodeListSize ;
	static int totalchildOfNode=0;
	static int indexOfParent=0;
	
	static String categoryName="";
	static String SubCategoryName="";
	static ArrayList<String> nameStack;
	
	static CategoryBean currentCategory ; // handle the every child in element
	
	private TabView tabView;
	private TabHostProvider tabProvider;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The theme has to be set before setContentView, or the inflated views keep the old theme.
		ThemeBean.onActivityCreateSetTheme(this);
		System.out.println("ThemeBean.sTheme==ThemeBean.THEME_ON 0");
	    setContentView(R.layout.listing);
		
		
		listView 	= (ListView) findViewById(R.id.listview);
		context 	=  this;
		inflater  	=  getLayoutInflater();

		adap  		= 	new EfficientAdapter(context);
		
		positionStack = new ArrayList<ArrayList<CategoryBean>>();
		nameStack = new ArrayList<String>();
		
		positionStack = Braille_ConstantData.getPositionStack(); // stack kept in Braille_ConstantData across activities
		if(positionStack.size()!=0) // categories already loaded earlier
			{
				// Entry 0 is always the top-level list, because onPause stores categorBeanList
				// there when the stack is empty.
				adap.setList(positionStack.get(0));
				listView.setAdapter(adap);	
			}else{
		/*--------  fetch the data first time,when ArrayList empty----------------*/
				if(Braille_MiscMethods.checkInternetConnection(context))
					fetchdeta(String.format(Braille_Url.CATEGORY_URL));
			}
		txtHeading=(TextView)findViewById(R.id.txtListingHeading);
		
		SharedPreferences prefs=getSharedPreferences("theme", MODE_PRIVATE);
		isInvert=prefs.getInt("themeIdValue", ThemeBean.sTheme);
		Invert();
	}
	
	public void fetchdeta(String requrl){
		// The dialog is shown on the tab group's context because this activity runs inside it.
		// backgroundActivityComp, codeError and timeOut each dismiss it.
		pdialog = ProgressDialog.show(TabGroupActivity.cont, "", getString(R.string.MSG_Fetching_Data), true);
		Log.e("url of userdetail", requrl);
		String[] requestString = {requrl};
		RequestTask rt = new RequestTask();
		rt.delegate = this;
		rt.execute(requestString);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		
		// The back key is reported as handled and all other keys keep the default handling.
		if( !(keyCode == KeyEvent.KEYCODE_BACK) ) {
			result = super.onKeyDown(keyCode, event);
		} else {
			result = true;
		}
		return result;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// An empty stack means no drill-down happened, so the fetched top level becomes entry 0
		// and the next onCreate reuses it instead of fetching again. Before the first fetch has
		// answered there is nothing to keep, and the next onCreate fetches.
		if(positionStack.size()==0 && categorBeanList != null)
			Braille_ConstantData.getPositionStack().add(categorBeanList); // add to the stack for object....
		else 
			Braille_ConstantData.setPositionStack(positionStack);// maintain current stack for listing ..

	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no drill-down, what the stack holds is no level of this Listing, which shows the
		// top level: the entry 0 that onPause kept for the next onCreate, and after onCreate also
		// the deeper entries of the earlier Listing.
		if(nameStack.size()==0)
			positionStack.clear();
	}
	
	@Override
	public void backgroundActivityComp(String response) {

		NodeList CategoriesNodeList = null;

		Document doc = XmlParser.XMLfromString(response);
		CategoriesNodeList = doc.getElementsByTagName("categories");
		System.out.println("categories child node :"+CategoriesNodeList.getLength());
		// Getting "categories" xml Element
		Element CategoriesElement = (Element) CategoriesNodeList.item(0);
		
		categorBeanList = new ArrayList<CategoryBean>();
		/*------------------ it is need to do recursively -------------*/
		CategoryNodeList = CategoriesElement.getElementsByTagName("category"); 
		System.out.println("category length ::"+CategoryNodeList.getLength());

		nodeListSize=0; // based on the total number of node in parent 
		// getRecursiveNode also increments nodeListSize once for every element child it adds, so
		// this loop skips that many entries. For example, a category at index 0 with two
		// subcategory elements makes the next pass read index 3.
		for ( ;nodeListSize < CategoryNodeList.getLength(); nodeListSize++) {
			Node node = CategoryNodeList.item(nodeListSize);
			currentCategory = new CategoryBean();
			getRecursiveNode(node, currentCategory); 
			categorBeanList.add(currentCategory);
			System.out.println("Categoty Bean List Size ::"+categorBeanList.size());
		}
		adap.setList(categorBeanList);
		listView.setAdapter(adap);
		
		
		pdialog.dismiss();


	}
	/**
	 * used for generate categories <br>
	 * get all the attributes and sub categories attributes <br>
	 *
	 */
	
	
	public void getRecursiveNode(Node parntNode, CategoryBean currentCat){
		System.out.println("node.getNodeType() ::"+parntNode.getNodeType());
		// Text and other non-element nodes leave the bean empty.
		if (parntNode.getNodeType() == Node.ELEMENT_NODE) {
			System.out.println("total number of Node pars : :"+nodeListSize);
			Element element = (Element) parntNode;
			currentCat.setId(Braille_MiscMethods.getTagValue(element, "id")); // getting id of category
			currentCat.setName(Braille_MiscMethods.getTagValue(element, "name"));
			System.out.println("****  New node  id :"+Braille_MiscMethods.getTagValue(element, "id"));
			System.out.println("****  New node  name :"+Braille_MiscMethods.getTagValue(element, "name"));
			/*---------------- here find the sub category node to sub category ---------- */
			Node node = element.getElementsByTagName("subcategory").item(0); // only the first subcategory element is used
			Element childElement  = (Element) node;
			NodeList childNodeList = childElement.getChildNodes(); // select sub-childern of below node for more levels
			System.out.println("child node list of category in subcategory :: "+childNodeList.getLength());
			if(childNodeList.getLength()>=1){
			for(int i = 0 ; i < childNodeList.getLength() ; i++)
			{
				// The recursion also runs for text children. Their beans stay empty and are
				// dropped by the element check below.
				if (parntNode.getNodeType() == Node.ELEMENT_NODE) {
					CategoryBean subCategoryBean = new CategoryBean();
					getRecursiveNode(childNodeList.item(i), subCategoryBean);	 //rescursevely call 
					System.out.println("childNodeList.item(index).getNodeType() ::"+childNodeList.item(i).getNodeType());
					if(childNodeList.item(i).getNodeType() == Node.ELEMENT_NODE){ // skip text nodes
						nodeListSize++;
						System.out.println(i+" )"+"chield id : "+ subCategoryBean.getId());
						System.out.println(i+" )"+"Chield Name : "+ subCategoryBean.getName());
						currentCat.addSubCategories(subCategoryBean);
						System.out.println(currentCat.getSubCategories().size()+" )"+"parent category id :"+ currentCat.getId());
						System.out.println(currentCat.getSubCategories().size()+" )"+"parent category id :"+ currentCat.getName());
						}
				}
			}
		}
		}
		indexOfParent++;

	}
	
	public class EfficientAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		ArrayList<CategoryBean> list;
		private Context context;
		
		
		public EfficientAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			this.context = context; 
			mInflater = LayoutInflater.from(context);
			list= new ArrayList<CategoryBean>();
			}

		/*class to hold view reference */
		class ViewHolder {
		TextView CategoryName;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null)
		{
		convertView = mInflater.inflate(R.layout.category_adapter, null);

		holder = new ViewHolder();
		holder.CategoryName = (TextView) convertView.findViewById(R.id.textDirectoryName);
		convertView.setTag(holder);
		} else
		{
		holder = (ViewHolder) convertView.getTag();
		}

		CategoryBean c = list.get(position);
		holder.CategoryName.setText(c.getName());
		System.out.println("categorBeanList.get(position).getName() :"+c.getName());

		// The row position is stored on the view so ItemClickListener can find the bean that was
		// clicked.
		convertView.setTag(R.id.obj_id, position);
		convertView.setOnClickListener(new ItemClickListener());

		// The theme is read again for every row, so a changed preference shows up on the next
		// redraw.
		SharedPreferences prefs = Listing.this.getSharedPreferences("theme" , Activity.MODE_PRIVATE);
		int sTheme = prefs.getInt("themeIdValue", ThemeBean.sTheme);

		// Theme value 0 uses the inverted look. Even and odd rows get alternating stripes in both
		// themes.
		if(sTheme==ThemeBean.THEME_ON)
		{
		if(position%2==0)
		{
		convertView.setBackgroundResource(R.drawable.invert_stripe1);	
		}else{
		convertView.setBackgroundResource(R.drawable.invert_stripe2);
		}
		holder.CategoryName.setTextColor(Color.WHITE);
		}
		else
		{
		if(position%2==0)
		{
		convertView.setBackgroundResource(R.drawable.light_blue);
		}else{
		convertView.setBackgroundResource(R.drawable.dark_blue);

		}
		holder.CategoryName.setTextColor(Color.BLACK);

		}
		return convertView;
		}
		
		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		
		@Override
		public int getCount() {
			System.out.println("Count :"+categorBeanList.size());
			return list.size();
		}
		
		@Override
		public Object getItem(int arg0) {
			return 0;
		}
		
		/**
		 * The list is kept by reference, so later changes to it show in the adapter.
		 */
		public void setList(ArrayList<CategoryBean> s){
			list=s;
		}
		
		class ItemClickListener implements View.OnClickListener {		
			@Override
			public void onClick(View v) {
				int id = Integer.parseInt(v.getTag(R.id.obj_id).toString());

				// The current level is pushed before anything else, so that the size check below
				// sees the depth of the click. A leaf click takes it off again in its branch.
				Listing.positionStack.add(list); // put categoryBean arraylist to stack //getting up to next level data 

				// A stack of size 1 after the push means the click was on the top level, so this
				// name is the main category passed on to Item_List.
				if(positionStack.size()==1)
					categoryName = list.get(id).getName();

				System.out.println("list.get(id).getSubCategories().size() "+list.get(id).getSubCategories().size());	

				if(list.get(id).getSubCategories().size()>0)
				{
					SubCategoryName = list.get(id).getName();
					txtHeading.setText(list.get(id).getName());
					nameStack.add(list.get(id).getName());
					adap.setList(list.get(id).getSubCategories());
					// This refreshes this adapter, which now holds the child list that adap was
					// just given.
					notifyDataSetChanged();
				}
				else
				{
					Intent itemListing = new  Intent(getParent(),Item_List.class);
					itemListing.putExtra("CAT_ID", list.get(id).getId()); //use for identify the category id
					itemListing.putExtra("MAIN_CAT", categoryName); // send main category name .
					itemListing.putExtra("CAT_NAME", list.get(id).getName()); // to show name of sub-category name .
					itemListing.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					((TabGroupActivity)getParent()).startChildActivity("Item_List", itemListing);
					positionStack.remove(positionStack.size()-1);
				}
			}
		}

	}

	@Override
	public void codeError(int code, String message) {
		pdialog.dismiss();
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void timeOut() {
		pdialog.dismiss();

	}
	
	void Invert(){
		
		SharedPreferences prefs = this.getSharedPreferences("theme" , Activity.MODE_PRIVATE);
		int sTheme=prefs.getInt("themeIdValue", ThemeBean.sTheme);
		if(sTheme==ThemeBean.THEME_ON)
		{
		listView.setBackgroundColor(Color.BLACK);
	
		
			RelativeLayout RLHeading=(RelativeLayout)findViewById(R.id.RL_heading);
			RLHeading.setBackgroundColor(Color.WHITE);
			TextView titleHeading=(TextView)findViewById(R.id.txtListingHeading);
			titleHeading.setTextColor(Color.BLACK);
		}
		else
		{
			listView.setBackgroundColor(Color.WHITE);
			RelativeLayout RLHeading=(RelativeLayout)findViewById(R.id.RL_heading);
			RLHeading.setBackgroundColor(Color.BLACK);
			TextView titleHeading=(TextView)findViewById(R.id.txtListingHeading);
			titleHeading.setTextColor(Color.WHITE);
		}
		
	}


	@Override
	public void onBackPressed() {
		Log.d("CDA", "onBackPressed Called");

		// On the top level, Login is started, but the code below still runs.
		if(positionStack.size() < 1)
		{
			Intent k = new Intent(Listing.this,Login.class);
			startActivity(k);
		}
		try {
			// With fewer than two names this throws, and the heading falls back to "Listen Now".
			txtHeading.setText(nameStack.get(nameStack.size()-2));
		}catch (Exception e) {
			txtHeading.setText("Listen Now");
		}

		
		if(positionStack.size() >= 1)
		{
			// The top of the stack is the level that was pushed before the last drill-down.
			adap.setList(positionStack.get(positionStack.size()-1));
			adap.notifyDataSetChanged();

			try {
				// positionStack is popped first, so a failed remove on an empty nameStack is
				// swallowed after the level is popped. For example, after one drill into A the stacks
				// are [top] and [A]. Back shows "Listen Now", restores top and empties both, so
				// the next back starts Login.
				positionStack.remove(positionStack.size()-1);
				nameStack.remove(nameStack.size()-1);
			}catch (Exception e) {
			}
			
		}
		
	}

}
