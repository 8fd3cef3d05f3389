/*
 * Close button handler for the FAQ result screen; each click calls finish on that activity.
 */
package com.taldazo.csplus_app.activity;

import android.view.View;

class FAQResultFinishListener implements View.OnClickListener {
    final TaldaZoFAQResultActivity activity;

    FAQResultFinishListener(TaldaZoFAQResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
