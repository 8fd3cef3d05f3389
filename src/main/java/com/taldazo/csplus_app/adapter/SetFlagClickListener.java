package com.taldazo.csplus_app.adapter;

import android.view.View;

import com.taldazo.csplus_app.activity.AIChatActivity2;

class SetFlagClickListener implements View.OnClickListener {

    final ChatAdapter owner;
    final int position;

    SetFlagClickListener(ChatAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * Only records the click in static fields of AIChatActivity2; no action runs here.
     */
    @Override
    public void onClick(View view) {
        AIChatActivity2.resending = true;
        AIChatActivity2.resendIndex = position;
    }
}
