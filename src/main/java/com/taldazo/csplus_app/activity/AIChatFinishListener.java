/*
 * Click handler that closes the AI chat activity it was built with by calling finish.
 */
package com.taldazo.csplus_app.activity;

import android.view.View;

class AIChatFinishListener implements View.OnClickListener {
    final AIChatActivity activity;

    AIChatFinishListener(AIChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
