package com.taldazo.csplus_app.adapter;

import android.view.View;

import com.taldazo.csplus_app.activity.AIChatActivity2;
import com.taldazo.csplus_app.activity.IMChatActivity;

class SetFlagClickListener implements View.OnClickListener {

    final ChatAdapter owner;
    final int position;

    SetFlagClickListener(ChatAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The manual chat sends the row again; elsewhere the row is recorded in static fields.
        if (owner.activity instanceof IMChatActivity) {
            ((IMChatActivity) owner.activity).resend(position, null);
        } else {
            AIChatActivity2.resending = true;
            AIChatActivity2.resendIndex = position;
        }
    }
}
