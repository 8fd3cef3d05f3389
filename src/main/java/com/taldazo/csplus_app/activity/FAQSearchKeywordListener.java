/*
 * Searches the FAQ with a chosen keyword for the app selected in FaqFragment. Unlike the
 * typed-text paths, it does not check for empty input.
 */
package com.taldazo.csplus_app.activity;

import com.taldazo.csplus_app.request.FaqManager;
import com.taldazo.csplus_app.fragment.FaqFragment;

class FAQSearchKeywordListener implements KeywordListener {
    final TaldaZoFAQSearchActivity activity;

    FAQSearchKeywordListener(TaldaZoFAQSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeywordSelected(String keyword) {
        FaqManager.getInstance().searchFaq(FaqFragment.selectedAppId, keyword);
    }
}
