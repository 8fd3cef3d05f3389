/*
 * Handler for AIChatActivity: message 1 asks FileManager for chat history for the activity's appId
 * and userId from AIChatActivity.lastLogTime, then sets isLoadingMore; every other code is
 * ignored.
 */
package com.taldazo.csplus_app.activity;

import android.os.Handler;
import android.os.Message;

import com.taldazo.csplus_app.request.FileManager;

class AIChatMessageHandler extends Handler{

    final AIChatActivity activity;

    AIChatMessageHandler(AIChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                FileManager.getInstance().loadChatHistory(activity.appId, activity.userId, AIChatActivity.lastLogTime, -1);
                AIChatActivity.isLoadingMore = true;
                break;
            }
            default:
                break;
        }
    }
}
