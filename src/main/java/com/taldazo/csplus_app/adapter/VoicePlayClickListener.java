/*
 * Starts playback of a received voice message on tap: the adapter's shared animation is moved to
 * this row's left-facing avatar, a stop message is queued for when the clip should end, and
 * FileManager fetches the voice file with the same handler.
 */
package com.taldazo.csplus_app.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;

import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.request.FileManager;

class VoicePlayClickListener implements View.OnClickListener {
    final ChatAdapter outer;
    final ImageItemHolder holder;
    final Handler handler;
    final int duration;
    final String fileName;

    VoicePlayClickListener(final ChatAdapter outer, final ImageItemHolder holder, final Handler handler, final int duration, final String fileName) {
        super();
        this.outer = outer;
        this.holder = holder;
        this.handler = handler;
        this.duration = duration;
        this.fileName = fileName;
    }

    @Override
    public void onClick(final View view) {
        // Stopping comes before the reassignment below, else the previous row's animation would
        // keep running with no reference left to it.
        this.outer.voiceAnimation.stop();
        this.holder.avatarView.setBackgroundResource(R.drawable.taldazo_chat_voice_anim_left);
        this.outer.voiceAnimation = (AnimationDrawable)this.holder.avatarView.getBackground();
        this.outer.voiceAnimation.start();
        // Code 1 is due after duration seconds; a 3-second clip queues it 3000 ms out.
        this.handler.sendEmptyMessageDelayed(1, this.duration * 1000);
        try {
            FileManager.getInstance().downloadVoice(this.outer.activity, this.fileName, this.handler);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Nothing plays, so the row stops animating now.
            this.handler.sendEmptyMessage(1);
        }
    }
}
