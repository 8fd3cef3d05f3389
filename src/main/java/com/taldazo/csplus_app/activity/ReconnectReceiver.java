/*
 * On each broadcast, sets AIChatActivity2.needRefresh and historyLoading. If a history load is
 * already pending, it only increments historyRetryCount until the count exceeds 5, after which the
 * next broadcast sets the flags again.
 */
package com.taldazo.csplus_app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReconnectReceiver extends BroadcastReceiver {
    final AIChatActivity2 activity;

    ReconnectReceiver(AIChatActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.historyLoading && activity.historyRetryCount <= 5) {
            activity.historyRetryCount++;
        } else {
            AIChatActivity2.needRefresh = true;
            activity.historyLoading = true;
        }
    }
}
