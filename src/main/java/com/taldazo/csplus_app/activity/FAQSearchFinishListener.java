/*
 * Close button handler for the FAQ search screen; each click calls finish on that activity.
 */
package com.taldazo.csplus_app.activity;

import android.view.View;

class FAQSearchFinishListener implements View.OnClickListener {
    final TaldaZoFAQSearchActivity activity;

    FAQSearchFinishListener(TaldaZoFAQSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
