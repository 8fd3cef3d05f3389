/*
 * Handles messages for IMChatActivity. A message whose what is 1 sets the static loadingMore flag,
 * and every other code is ignored.
 */
package com.taldazo.csplus_app.activity;

import android.os.Handler;
import android.os.Message;

class IMChatHandler extends Handler {
    final IMChatActivity activity;

    IMChatHandler(IMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                IMChatActivity.loadingMore = true;
                break;
        }
    }
}
