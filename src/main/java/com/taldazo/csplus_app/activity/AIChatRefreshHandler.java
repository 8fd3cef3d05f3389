/*
 * Receives message 1, which AIChatActivity2 queues sixty seconds after each history result, and
 * only sets AIChatActivity2.loadingMore; other codes are ignored.
 */
package com.taldazo.csplus_app.activity;

import android.os.Handler;
import android.os.Message;

class AIChatRefreshHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                AIChatActivity2.loadingMore = true;
                break;
            }
            default:
                break;
        }
    }
}
