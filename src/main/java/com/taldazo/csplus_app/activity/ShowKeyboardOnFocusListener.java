/*
 * When the watched view gains focus, moves focus to the AIChatActivity2 input field and asks the
 * input method to show the soft keyboard for it.
 */
package com.taldazo.csplus_app.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardOnFocusListener implements View.OnFocusChangeListener {
    final AIChatActivity2 activity;

    ShowKeyboardOnFocusListener(AIChatActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Only a focus gain acts; losing focus does nothing.
        if (b) {
            activity.inputEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.inputEdit.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(activity.inputEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
