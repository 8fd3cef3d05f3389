/*
 * Handles a tap on a voice row's resend mark, in the same way as the text row. IMChatActivity
 * resends the row at once; on other screens only AIChatActivity2's static flag and index are set.
 */
package com.taldazo.csplus_app.adapter;

import android.view.View;

import com.taldazo.csplus_app.activity.AIChatActivity2;
import com.taldazo.csplus_app.activity.IMChatActivity;

class VoiceResendClickListener implements View.OnClickListener {
    final ChatAdapter outer;
    /**
     * Fixed at construction; if rows shift later, it still names the old index.
     */
    final int position;

    VoiceResendClickListener(final ChatAdapter outer, final int position) {
        super();
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // The manual chat sends the row again; elsewhere the row is recorded in static fields.
        if (outer.activity instanceof IMChatActivity) {
            ((IMChatActivity) outer.activity).resend(position, null);
        } else {
            // Static and shared by all screens, so only the last tapped row is kept.
            AIChatActivity2.resending = true;
            AIChatActivity2.resendIndex = this.position;
        }
    }
}
