/*
 * Lists tab titles in tab_title_item rows. Tapping a title runs TabClickListener, which dismisses
 * the FAQ popup and moves the TabPageIndicator to that title's position. titles starts null, so
 * setTitles must be called before the list asks for a count.
 */
package com.taldazo.csplus_app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.widget.tab.TabPageIndicator;

public class TabTitleAdapter extends BaseAdapter {

	private Activity activity;
	private String[] titles;

	/**
	 * Package-visible so TabClickListener can change the current page.
	 */
	TabPageIndicator tabIndicator;
	private PopupWindow popupWindow;
	public TabTitleAdapter(Activity activity,TabPageIndicator tabIndicator,PopupWindow popupWindow) {
		this.activity = activity;
		this.tabIndicator = tabIndicator;
		this.popupWindow = popupWindow;
	}

	public String getTitle(int position) {
		return titles[position];
	}

	public void setTitles(String[] titles) {
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return getTitle(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String title = getTitle(position);
		TabViewHolder holder;
		if (convertView == null) {
			convertView = LinearLayout.inflate(activity, R.layout.tab_title_item, null);
			holder = new TabViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (TabViewHolder) convertView.getTag();
		}

		holder.titleView.setText(title);
		// The listener sits on the TextView rather than the row. It is replaced on each bind, so a
		// reused row selects the position it now shows.
		holder.titleView.setOnClickListener(new TabClickListener(this, position));
		return convertView;
	}
}
