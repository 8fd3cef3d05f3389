/*
 * View holder for a chat row: name, time, message and loading text views, plus one image, tied to
 * its owning ChatAdapter.
 */
package com.taldazo.csplus_app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChatItemHolder {
    TextView nameView;
    TextView timeView;
    TextView messageView;
    TextView loadingView;

    public ImageView image;

    final ChatAdapter owner;

    ChatItemHolder(ChatAdapter owner) {
        this.owner = owner;
    }
}
