package com.taldazo.csplus_app.activity;

/**
 * The input watcher of IMChatActivity.
 */
class IMChatTextWatcher extends InputTextWatcher {

    IMChatTextWatcher(IMChatActivity activity) {
        super(activity.sendButton);
    }
}
