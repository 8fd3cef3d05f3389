/*
 * Handles the keyboard's search key in the FAQ search field. When the text is non-empty, it hides
 * the keyboard and searches within the app selected in FaqFragment.
 */
package com.taldazo.csplus_app.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.taldazo.csplus_app.request.FaqManager;
import com.taldazo.csplus_app.fragment.FaqFragment;

class FAQSearchEditorActionListener implements TextView.OnEditorActionListener {
    final TaldaZoFAQSearchActivity activity;

    FAQSearchEditorActionListener(TaldaZoFAQSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Other editor actions return false so default handling runs. The search key is reported
        // as handled even when the text is empty and nothing is searched.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String text = activity.searchEdit.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                InputMethodManager imm = (InputMethodManager) activity.searchEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // The currently focused view supplies the window token, and HIDE_NOT_ALWAYS hides
                // the keyboard unless it was opened with SHOW_FORCED.
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                FaqManager.getInstance().searchFaq(FaqFragment.selectedAppId, text);
            }
            handled = true;
        }
        return handled;
    }
}
