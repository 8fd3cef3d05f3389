/*
 * Close button handler for the web view screen; each click calls finish on that activity.
 */
package com.taldazo.csplus_app.activity;

import android.view.View;

class WebViewFinishListener implements View.OnClickListener {
    final TaldazoWebViewActivity activity;

    WebViewFinishListener(TaldazoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
