/*
 * Starts an FAQ search for the typed text within the app selected in FaqFragment, and skips the
 * request when the field is empty. The click handler uses no result from the call.
 */
package com.taldazo.csplus_app.activity;

import android.text.TextUtils;
import android.view.View;

import com.taldazo.csplus_app.request.FaqManager;
import com.taldazo.csplus_app.fragment.FaqFragment;

class FAQSearchClickListener implements View.OnClickListener {
    final TaldaZoFAQSearchActivity activity;

    FAQSearchClickListener(TaldaZoFAQSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.searchEdit.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            FaqManager.getInstance().searchFaq(FaqFragment.selectedAppId, text);
        }
    }
}
