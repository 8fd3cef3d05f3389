/*
 * Click handler for one reason option of a rating form. It stores the reason on the message at the
 * captured position and highlights it through the holder.
 */
package com.taldazo.csplus_app.adapter;

import android.view.View;

class ReasonClickListener implements View.OnClickListener {

    final ChatAdapter owner;
    final int reason;
    final int position;
    final RatingFormHolder holder;

    ReasonClickListener(ChatAdapter owner, int reason, int position, RatingFormHolder holder) {
        this.owner = owner;
        this.reason = reason;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Option 3, the free-text reason, also sets the adapter's inputEnabled flag; nothing here
        // clears it.
        if (reason == 3) {
            owner.inputEnabled = true;
        }
        owner.messages.get(position).tempReason = reason;
        holder.selectReason(reason);
    }
}
