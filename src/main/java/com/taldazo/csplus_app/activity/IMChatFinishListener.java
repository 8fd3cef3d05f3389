/*
 * Click handler that closes the IM chat activity by calling finish.
 */
package com.taldazo.csplus_app.activity;

import android.view.View;

class IMChatFinishListener implements View.OnClickListener {
    final IMChatActivity activity;

    IMChatFinishListener(IMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
