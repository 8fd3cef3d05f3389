/*
 * Close button handler for the FAQ detail screen; each click calls finish on that activity.
 */
package com.taldazo.csplus_app.activity;

import android.view.View;

class FAQDetailFinishListener implements View.OnClickListener {
    final TaldaZoFAQDetailActivity activity;

    FAQDetailFinishListener(TaldaZoFAQDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
