/*
 * Full-screen, focusable popup whose layout holds a list of strings over a container. setItems
 * fills the list and sizes it to two thirds of the screen width, and setOnItemClickListener passes
 * item taps to the caller. Touches that reach the container close the popup through an
 * OutsideTouchListener.
 */
package com.taldazo.csplus_app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.taldazo.csplus_app.R;

import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class DropDownPopup extends PopupWindow {
	
	private ListView listView;
	
	private FrameLayout container;
	
	private Activity activity;

	public DropDownPopup(Activity activity) {
		this.activity = activity;
		View contentView = LinearLayout.inflate(activity, R.layout.dialog_drop_down, null);
		container = (FrameLayout) contentView.findViewById(R.id.container);
		listView = (ListView) contentView.findViewById(R.id.list_view);
		// Any touch the container itself receives closes the popup; taps on list items go to the
		// item click listener.
		container.setOnTouchListener(new OutsideTouchListener(this));
		
		setContentView(contentView);
		
		setFocusable(true);
		setOutsideTouchable(true);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// A background drawable is set so that touches outside the popup and the back key can
		// dismiss it.
		setBackgroundDrawable(new ColorDrawable());
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		if (listView != null) {
			listView.setOnItemClickListener(listener);
		}
	}
	
	public void setItems(List<String> items) {
		if (listView != null) {
			// A new adapter is built on each call, so items replace the earlier list and are not
			// appended to it.
			ListAdapter adapter = new ArrayAdapter<String>(activity, R.layout.item_drop_down, items);
			listView.setAdapter(adapter);
			
			DisplayMetrics metric = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
			int screenWidth = metric.widthPixels;
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// For a screen 1080 pixels wide the list becomes 720 pixels wide.
			params.width = screenWidth * 2 / 3;
			listView.setLayoutParams(params);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
	}
}
