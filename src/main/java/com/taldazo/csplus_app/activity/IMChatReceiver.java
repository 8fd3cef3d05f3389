/*
 * Acts on a broadcast only when its "userId" and "appId" extras (0 when missing) match the open
 * IMChatActivity. It then asks FileManager for history from lastCreateTime and marks the load as
 * appending and pending. While a load is pending, broadcasts are counted instead: starting from a
 * count of 0, six are absorbed (counts 0 to 5) and the seventh starts a new load.
 */
package com.taldazo.csplus_app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taldazo.csplus_app.request.FileManager;

class IMChatReceiver extends BroadcastReceiver{

    final IMChatActivity activity;

    IMChatReceiver(IMChatActivity activity){

        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long userId = intent.getLongExtra("userId", 0);
        long appId = intent.getLongExtra("appId", 0);
        if (appId == activity.appId && userId == activity.userId) {
            if (activity.historyPending && activity.historyRetries <= 5) {
                activity.historyRetries++;
                return;
            }
            FileManager.getInstance().loadChatHistory(activity.appId, activity.userId, IMChatActivity.lastCreateTime, -1);
            IMChatActivity.loadingMore = true;
            activity.historyPending = true;
        }
    }
}
