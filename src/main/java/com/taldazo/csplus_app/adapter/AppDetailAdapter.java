/*
 * Binds a list of AppDetail items to list rows and shows each item's appName in an appdetail_item
 * layout. A row is inflated only when the list passes no view to reuse. Its TextView is then
 * cached in an AppDetailViewHolder, stored as the view's tag, and read back when that row is
 * reused.
 */
package com.taldazo.csplus_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.model.AppDetail;

import java.util.List;

public class AppDetailAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	/**
	 * Kept as the caller's list reference, so changes the caller makes to that list show up in
	 * getCount and getView.
	 */
	private List<AppDetail> details;
	
	public AppDetailAdapter(Context context,List<AppDetail> details) {
		inflater = LayoutInflater.from(context);
		this.details = details;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppDetailViewHolder holder = null;
		if(convertView == null){
			holder = new AppDetailViewHolder();
			convertView = inflater.inflate(R.layout.appdetail_item, parent, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.app_name);
			convertView.setTag(holder);
		}else{
			holder = (AppDetailViewHolder) convertView.getTag();
		}
		AppDetail detail = details.get(position);
		// A null entry leaves a reused row showing the text of the item it last held.
		if(detail != null){
			holder.nameView.setText(detail.appName);
		}
		return convertView;
	}

}
