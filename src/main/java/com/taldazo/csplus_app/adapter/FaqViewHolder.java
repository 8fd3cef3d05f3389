/*
 * Caches the views of one FAQ row so FaqAdapter can rebind a recycled view from its tag without
 * another findViewById lookup.
 */
package com.taldazo.csplus_app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class FaqViewHolder {
    public View divider;
    public LinearLayout contentLayout;
    public TextView questionView;
    final FaqAdapter adapter;

    FaqViewHolder(final FaqAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
