/*
 * Click listener that FaqAdapter sets on each question row's layout, keeping a reference to that
 * adapter.
 */
package com.taldazo.csplus_app.adapter;

import android.view.View;

class FaqItemClickListener implements View.OnClickListener {
    final FaqAdapter adapter;

    FaqItemClickListener(final FaqAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
    }
}
