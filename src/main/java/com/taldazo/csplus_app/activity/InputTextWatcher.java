/*
 * Keeps a send button's enabled state in step with a text field; both constructors end by holding
 * one View.
 */
package com.taldazo.csplus_app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Enables the send button only while the input holds text.
 */
class InputTextWatcher implements TextWatcher {
    final View sendButton;

    /**
     * Reads the activity's sendButton once, at construction.
     */
    InputTextWatcher(AIChatActivity activity) {
        this(activity.sendButton);
    }

    InputTextWatcher(View sendButton) {
        this.sendButton = sendButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, so clearing the field to length 0 disables the button again.
        sendButton.setEnabled(s.length() > 0);
    }
}
