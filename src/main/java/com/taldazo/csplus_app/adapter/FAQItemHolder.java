/*
 * View holder caching the query TextView of one FAQ row.
 */
package com.taldazo.csplus_app.adapter;

import android.widget.TextView;

class FAQItemHolder {
    TextView queryText;

    final FAQListAdapter owner;

    FAQItemHolder(FAQListAdapter owner) {
        this.owner = owner;
    }
}
