/*
 * Binds the views of a top bar layout and gives callers methods to set its title, set the action
 * icon image and show or hide parts. One constructor searches the activity's content and the other
 * a given view, such as an inflated fragment layout. Both attach one click listener to the left
 * and right layouts and the back, menu and action icons. The help icon and title get no listener.
 */
package com.taldazo.csplus_app.util;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldazo.csplus_app.R;

public class TopBarHolder {
	public Activity activity;
	public FrameLayout container;
	public LinearLayout leftLayout;
	public LinearLayout rightLayout;
	public TextView titleView;
	public ImageView helpIcon;
	public ImageView backIcon;
	public ImageView menuIcon;
	public ImageView actionIcon;
	
	public TopBarHolder(Activity activity, View.OnClickListener listener) {
		this.activity = activity;
		this.leftLayout = (LinearLayout) activity.findViewById(R.id.layout_left);
		this.rightLayout = (LinearLayout) activity.findViewById(R.id.layout_right);
		this.titleView = (TextView) activity.findViewById(R.id.text_view_title);
		this.backIcon = (ImageView) activity.findViewById(R.id.image_view_back);
		this.menuIcon = (ImageView) activity.findViewById(R.id.image_view_menu);
		this.actionIcon = (ImageView) activity.findViewById(R.id.image_view_action);
		this.helpIcon = (ImageView) activity.findViewById(R.id.image_view_help);
		// Each find-by-id result is cast directly, so the layout must use these ids with matching
		// view types.
		this.container = (FrameLayout) activity.findViewById(R.id.layout_top_bar);
		
		leftLayout.setOnClickListener(listener);
		rightLayout.setOnClickListener(listener);
		backIcon.setOnClickListener(listener);
		menuIcon.setOnClickListener(listener);
		actionIcon.setOnClickListener(listener);
	}
	
	/**
	 * Same wiring as the other constructor, but views are looked up in view; activity is only
	 * stored.
	 */
	public TopBarHolder(Activity activity, View view, View.OnClickListener listener) {
		this.activity = activity;
		this.leftLayout = (LinearLayout) view.findViewById(R.id.layout_left);
		this.rightLayout = (LinearLayout) view.findViewById(R.id.layout_right);
		this.titleView = (TextView) view.findViewById(R.id.text_view_title);
		this.backIcon = (ImageView) view.findViewById(R.id.image_view_back);
		this.menuIcon = (ImageView) view.findViewById(R.id.image_view_menu);
		this.actionIcon = (ImageView) view.findViewById(R.id.image_view_action);
		this.helpIcon = (ImageView) view.findViewById(R.id.image_view_help);
		this.container = (FrameLayout) view.findViewById(R.id.layout_top_bar);
		
		leftLayout.setOnClickListener(listener);
		rightLayout.setOnClickListener(listener);
		backIcon.setOnClickListener(listener);
		menuIcon.setOnClickListener(listener);
		actionIcon.setOnClickListener(listener);
	}
	
	/**
	 * Shows the way back. A tap on its arrow counts as a tap on the left layout, whose listener the
	 * screen sets.
	 */
	public void showLeftLayout() {
		leftLayout.setVisibility(View.VISIBLE);
		backIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This replaces the listener the constructor gave backIcon, so a back tap reaches
				// the caller as a tap on leftLayout.
				leftLayout.performClick();
			}
		});
	}
	
	public void setActionIconResource(int resource) {
		actionIcon.setImageResource(resource);
	}
	
	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	public void showHelpIcon() {
		helpIcon.setVisibility(View.VISIBLE);
	}
	
	public void hideHelpIcon() {
		helpIcon.setVisibility(View.GONE);
	}
	
	/**
	 * Shows the back, menu and action icons; the help icon keeps its own visibility.
	 */
	public void showIcons() {
		backIcon.setVisibility(View.VISIBLE);
		menuIcon.setVisibility(View.VISIBLE);
		actionIcon.setVisibility(View.VISIBLE);
	}
	
	public void showActionIcon() {
		actionIcon.setVisibility(View.VISIBLE);
	}
}
