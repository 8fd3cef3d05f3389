/*
 * Focus listener that, when the view it is attached to gains focus, moves focus to the activity's
 * message input and asks the input method to show the soft keyboard for it. Losing focus does
 * nothing.
 */
package com.taldazo.csplus_app.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FocusShowKeyboardListener implements View.OnFocusChangeListener {
    final IMChatActivity activity;

    FocusShowKeyboardListener(IMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // 让输入框重新获取焦点
            activity.messageInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.messageInput.getContext().getSystemService(
                    IMChatActivity.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT marks the request as not made explicitly by the user, so the system
            // may decline to show the keyboard.
            imm.showSoftInput(activity.messageInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
