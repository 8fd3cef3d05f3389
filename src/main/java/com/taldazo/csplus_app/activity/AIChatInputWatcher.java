package com.taldazo.csplus_app.activity;

/**
 * The input watcher of AIChatActivity2.
 */
class AIChatInputWatcher extends InputTextWatcher {

    AIChatInputWatcher(AIChatActivity2 activity) {
        super(activity.sendButton);
    }
}
