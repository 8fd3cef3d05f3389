/*
 * Opens IMChatActivity for one session from SessionListAdapter2, passing its appId and userId.
 */
package com.taldazo.csplus_app.adapter;

import android.content.Intent;
import android.view.View;

import com.taldazo.csplus_app.activity.IMChatActivity;
import com.taldazo.csplus_app.api.session.SessionListResponse;

class SessionClickListener implements View.OnClickListener {

	final SessionListAdapter2 adapter;
	final SessionListResponse session;

	SessionClickListener(SessionListAdapter2 adapter, SessionListResponse session) {
		this.adapter = adapter;
		this.session = session;
	}

	@Override
	public void onClick(View v) {
		// The ids are kept as longs, so the extras are long extras and need a long getter on the
		// receiving side.
		long appId = session.appId;
		long userId = session.userId;

		Intent intent = new Intent();
		intent.putExtra("appId", appId);
		intent.putExtra("userId", userId);
		intent.setClass(adapter.activity, IMChatActivity.class);
		adapter.activity.startActivity(intent);
	}
}
