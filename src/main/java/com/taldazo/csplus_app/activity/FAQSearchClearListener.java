/*
 * Clears the FAQ search field on each click by setting its text to an empty string.
 */
package com.taldazo.csplus_app.activity;

import android.view.View;

class FAQSearchClearListener implements View.OnClickListener {
    final TaldaZoFAQSearchActivity activity;

    FAQSearchClearListener(TaldaZoFAQSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText("");
    }
}
