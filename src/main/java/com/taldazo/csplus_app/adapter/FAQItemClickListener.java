/*
 * Click handler for one FAQ row that hands that row's query text to the adapter's KeywordListener.
 */
package com.taldazo.csplus_app.adapter;

import android.view.View;

import com.taldazo.csplus_app.api.faq.FAQKeysResponse;

class FAQItemClickListener implements View.OnClickListener {
    final FAQListAdapter owner;
    final FAQKeysResponse response;

    FAQItemClickListener(FAQListAdapter faqListAdapter, FAQKeysResponse response) {
        this.owner = faqListAdapter;
        this.response = response;
    }

    @Override
    public void onClick(View view) {
        // Reads owner.listener at click time, so the click goes to whichever listener the adapter
        // holds then.
        owner.listener.onKeywordSelected(response.queryContent);
    }
}
