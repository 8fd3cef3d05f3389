/*
 * Click handler that closes the AIChatActivity2 screen by calling finish.
 */
package com.taldazo.csplus_app.activity;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final AIChatActivity2 activity;

    FinishOnClickListener(AIChatActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
