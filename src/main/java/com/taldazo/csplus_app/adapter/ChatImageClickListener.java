/*
 * Click handler that opens a full preview of a chat message's in-memory bitmap, anchored to the
 * view captured at construction rather than the clicked one.
 */
package com.taldazo.csplus_app.adapter;

import android.view.View;

import com.taldazo.csplus_app.model.ChatModel;
import com.taldazo.csplus_app.util.ImagePreviewPopup;

class ChatImageClickListener implements View.OnClickListener {

    final ChatAdapter owner;
    final ChatModel model;
    final View view;

    ChatImageClickListener(ChatAdapter owner, ChatModel model, View view) {
        this.owner = owner;
        this.model = model;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // Closes any preview already showing first, then passes the bitmap with no text, the
        // reverse of ImagePreviewClickListener2.
        ImagePreviewPopup.dismissPopup();
        ImagePreviewPopup.showImagePreview(owner.activity, model.bitmap, null, this.view);
    }
}
