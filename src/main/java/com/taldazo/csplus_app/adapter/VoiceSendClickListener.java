/*
 * Plays a voice message from a file named in the chat model through the static voicePlayer shared
 * by all ChatAdapter rows, with no download step.
 */
package com.taldazo.csplus_app.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;

import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.model.ChatModel;

class VoiceSendClickListener implements View.OnClickListener {
    final ChatAdapter outer;
    final ChatModel model;
    final ImageItemHolder holder;
    final Handler handler;
    final int duration;

    VoiceSendClickListener(final ChatAdapter outer, final ChatModel model, final ImageItemHolder holder, final Handler handler, final int duration) {
        super();
        this.outer = outer;
        this.model = model;
        this.holder = holder;
        this.handler = handler;
        this.duration = duration;
    }

    @Override
    public void onClick(final View view) {
        ChatAdapter.voicePlayer.load(this.model.voiceFileName);
        this.holder.avatarView.setBackgroundResource(R.drawable.taldazo_chat_voice_anim);
        // The row's animation becomes the adapter's shared voiceAnimation, and code 1 is queued to
        // reach the handler after duration seconds, so 2 gives 2000 ms.
        this.outer.voiceAnimation = (AnimationDrawable)this.holder.avatarView.getBackground();
        this.outer.voiceAnimation.start();
        this.handler.sendEmptyMessageDelayed(1, this.duration * 1000);
    }
}
