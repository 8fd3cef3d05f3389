package com.taldazo.csplus_app;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.taldazo.csplus_app.model.ChatReceiverModel;
import com.taldazo.csplus_app.request.AgentManager;
import com.taldazo.csplus_app.util.JsonUtils;

import java.io.IOException;

/**
 * 
 * PushReceiver for Jpush.
 * 
 */
public class MyPushReceiver extends BroadcastReceiver {

	private NotificationManager notificationManager;

	/**
	 * A registration id is kept (and bound once logged in), and each custom message is
	 * rebroadcast as a TaldaZoChat intent; notification actions are received and ignored.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);

		if (null == notificationManager) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			CsplusAppApplication.registrationId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			if (AgentManager.isLoggedIn()) {
				AgentManager.getInstance().bindToken(CsplusAppApplication.registrationId);
			}
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {

			// This broadcast is sent even when parsing throws or yields null, just without the
			// appId and userId extras, so receivers must cope with those extras being absent.
			Intent jpushIntent = new Intent("android.intent.action.TaldaZoChat");

			// try matching the message
			try {
				ChatReceiverModel receiverModel = JsonUtils.parseJson(ChatReceiverModel.class, message);
				// if matched, attach the ids to the broadcast
				if (receiverModel != null) {
					long appId = receiverModel.appId;
					long userId = receiverModel.userId;
					jpushIntent.putExtra("appId", appId);
					jpushIntent.putExtra("userId", userId);
				} 
			} catch (IOException e) {
				e.printStackTrace();
			}

			context.sendBroadcast(jpushIntent);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {

		}
	}
}
