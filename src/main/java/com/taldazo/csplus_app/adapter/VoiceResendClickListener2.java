/*
 * Tap handler that marks a voice message for resending by setting AIChatActivity2's static
 * resending flag and the row position, with no change to the row's own views.
 */
package com.taldazo.csplus_app.adapter;

import android.view.View;

import com.taldazo.csplus_app.activity.AIChatActivity2;

class VoiceResendClickListener2 implements View.OnClickListener {
    final ChatAdapter outer;
    final int position;

    VoiceResendClickListener2(final ChatAdapter outer, final int position) {
        super();
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        AIChatActivity2.resending = true;
        AIChatActivity2.resendIndex = this.position;
    }
}
