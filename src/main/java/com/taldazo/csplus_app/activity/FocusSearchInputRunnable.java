/*
 * Toggles the soft keyboard using the search field's context when run. toggleSoftInput opens the
 * keyboard if it is hidden and closes it if it is shown, so a second run undoes the first.
 */
package com.taldazo.csplus_app.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class FocusSearchInputRunnable implements Runnable {
    final TaldaZoFAQSearchActivity activity;
    final EditText editText;

    FocusSearchInputRunnable(TaldaZoFAQSearchActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
