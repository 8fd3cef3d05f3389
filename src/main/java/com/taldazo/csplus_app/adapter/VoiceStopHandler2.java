/*
 * Handles code 1 for a picture row's voice playback: the shared animation is stopped only if it
 * still belongs to this avatar, and the standard idle drawable is restored; other codes pass
 * untouched.
 */
package com.taldazo.csplus_app.adapter;

import android.os.Handler;
import android.os.Message;

import com.taldazo.csplus_app.R;

class VoiceStopHandler2 extends Handler {
    final ChatAdapter outer;
    final ImageItemHolder holder;

    VoiceStopHandler2(final ChatAdapter outer, final ImageItemHolder holder) {
        super();
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 1: {
                // Another row tapped since holds the shared animation now; it keeps running.
                if (this.outer.voiceAnimation == this.holder.avatarView.getBackground()) {
                    this.outer.voiceAnimation.stop();
                }
                // Runs outside the check, so a row whose animation was taken over still loses its
                // animated background.
                this.holder.avatarView.setBackgroundResource(R.drawable.taldazo_chat_paly3);
            }
        }
    }
}
