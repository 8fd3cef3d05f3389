/*
 * Handles broadcasts for the conversation open in AIChatActivity by reloading its history from the
 * static lastLogTime. Repeat signals that arrive while a reload is still pending are counted
 * rather than acted on. Missing userId or appId extras read as 0.
 */
package com.taldazo.csplus_app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taldazo.csplus_app.request.FileManager;

class AIChatReceiver extends BroadcastReceiver {
    final AIChatActivity activity;

    AIChatReceiver(AIChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long userId = intent.getLongExtra("userId", 0);
        long appId = intent.getLongExtra("appId", 0);
        // Only react to broadcasts for the conversation shown in this activity
        if (appId != activity.appId || userId != activity.userId) {
            return;
        }
        // While waitingReply is set, broadcasts only increment retryCount. After it passes 5 (six
        // increments from 0), the next broadcast reloads again.
        if (activity.waitingReply && activity.retryCount <= 5) {
            activity.retryCount++;
        } else {
            FileManager.getInstance().loadChatHistory(activity.appId, activity.userId, AIChatActivity.lastLogTime,
                    -1L);
            AIChatActivity.isLoadingMore = true;
            activity.waitingReply = true;
        }
    }
}
