package com.miberio.braille1.tabwidget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A screen with its own tab bar: the current layout above a bar of the tabs.
 */
public class TabView {

	private Activity context;
	private int backgroundID;
	private int currentView;
	private ArrayList<Tab> tabs = new ArrayList<Tab>();

	public TabView(Activity context) {
		this.context = context;
	}

	public void setBackgroundID(int backgroundID) {
		this.backgroundID = backgroundID;
	}

	public void addTab(Tab tab) {
		tabs.add(tab);
	}

	public void setCurrentView(int layout) {
		currentView = layout;
	}

	/**
	 * Builds the view to show, tab selected with its selected icon. A tap on a tab that has an
	 * intent starts that intent.
	 */
	public View render(int selected) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(context.getLayoutInflater().inflate(currentView, root, false),
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout bar = new LinearLayout(context);
		bar.setBackgroundResource(backgroundID);
		for (int i = 0; i < tabs.size(); i++) {
			final Tab tab = tabs.get(i);
			TextView tabButton = new TextView(context);
			tabButton.setText(tab.name);
			tabButton.setGravity(Gravity.CENTER);
			tabButton.setCompoundDrawablesWithIntrinsicBounds(0, i == selected ? tab.iconSelected : tab.icon, 0, 0);
			if (tab.intent != null) {
				tabButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						context.startActivity(tab.intent);
					}
				});
			}
			bar.addView(tabButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(bar);
		return root;
	}
}
