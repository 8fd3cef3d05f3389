/*
 * Opens AIChatActivity for one session, passing its appId and userId. The activity is started from
 * the adapter's activity.
 */
package com.taldazo.csplus_app.adapter;

import android.content.Intent;
import android.view.View;

import com.taldazo.csplus_app.activity.AIChatActivity;
import com.taldazo.csplus_app.api.session.SessionListResponse;

class SessionAIChatClickListener implements View.OnClickListener {

	final SessionListResponse session;
	final SessionListAdapter adapter;

	SessionAIChatClickListener(SessionListAdapter adapter, SessionListResponse session) {
		this.adapter = adapter;
		this.session = session;
	}

	@Override
	public void onClick(View v) {
		// Both ids are read into longs, so putExtra stores them as long extras that must be read
		// back with a long getter.
		long appId = session.appId;
		long userId = session.userId;

		Intent intent = new Intent();
		intent.putExtra("appId", appId);
		intent.putExtra("userId", userId);
		intent.setClass(adapter.activity, AIChatActivity.class);
		adapter.activity.startActivity(intent);
	}
}
