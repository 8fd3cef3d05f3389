/*
 * Routes messages to PhoneCallAdapter by code: 1 refreshes the row at arg1, 2 updates progress, 3
 * shows the play button at arg1; any other code is ignored.
 */
package com.taldazo.csplus_app.adapter;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
    final PhoneCallAdapter outer;

    DownloadHandler(final PhoneCallAdapter outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void handleMessage(final Message message) {
        if (message.what == 1) {
            this.outer.refreshItem(message.arg1);
            return;
        }
        if (message.what == 2) {
            // arg2 is passed first and arg1 second, so senders must pack the values in that order.
            this.outer.updateProgress(message.arg2, message.arg1);
            return;
        }
        if (message.what == 3) {
            this.outer.showPlayButton(message.arg1);
        }
    }
}
