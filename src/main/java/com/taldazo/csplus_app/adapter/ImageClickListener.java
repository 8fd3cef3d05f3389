/*
 * Tap handler for a chat picture row: it derives the picture size from the model's bitmap, asks
 * for a resend through the hosting activity, then swaps the row's button for a progress bar.
 */
package com.taldazo.csplus_app.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.taldazo.csplus_app.activity.AIChatActivity2;
import com.taldazo.csplus_app.activity.IMChatActivity;
import com.taldazo.csplus_app.model.ChatModel;

class ImageClickListener implements View.OnClickListener {
    final ChatAdapter outer;
    final ChatModel model;
    final int position;
    final ImageItemHolder holder;

    ImageClickListener(final ChatAdapter outer, final ChatModel chatModel, final int position, final ImageItemHolder holder) {
        super();
        this.outer = outer;
        this.model = chatModel;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        final Bitmap bitmap = this.model.bitmap;
        // Width and height are joined by a comma, so a 640 by 480 bitmap gives "640,480".
        final String size = bitmap.getWidth() + "," + bitmap.getHeight();
        // The manual chat sends the picture again; elsewhere static fields tell which row it was.
        if (outer.activity instanceof IMChatActivity) {
            ((IMChatActivity) outer.activity).resend(position, size);
        } else {
            // On this path only the position is recorded; the size string built above is not
            // passed along.
            AIChatActivity2.resending = true;
            AIChatActivity2.resendIndex = this.position;
        }
        // The button gives way to the progress bar.
        this.holder.actionButton.setVisibility(View.GONE);
        this.holder.progressBar.setVisibility(View.VISIBLE);
    }
}
