/*
 * Keeps the FAQ search suggestions in step with the search field as it changes. Non-empty text
 * requests keywords for the selected app and shows the clear icon. Empty text clears the
 * suggestion list, hides the empty view and the clear icon, and refreshes the adapter.
 */
package com.taldazo.csplus_app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.taldazo.csplus_app.request.FaqManager;
import com.taldazo.csplus_app.fragment.FaqFragment;

class FAQSearchTextWatcher implements TextWatcher {
    final TaldaZoFAQSearchActivity activity;

    FAQSearchTextWatcher(TaldaZoFAQSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Reads the field itself rather than the charSequence argument; only this callback of the
        // three does anything.
        String text = activity.searchEdit.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            FaqManager.getInstance().loadKeywords(FaqFragment.selectedAppId, text);
            activity.clearIcon.setVisibility(View.VISIBLE);
        } else {
            activity.keysAdapter.getKeys().clear();
            activity.emptyView.setVisibility(View.GONE);
            activity.keysAdapter.notifyDataSetChanged();
            activity.clearIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
