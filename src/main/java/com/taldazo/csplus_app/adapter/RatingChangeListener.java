/*
 * Handles changes on a rating form's bar. While the message isn't submitted, it enables submit,
 * marks the adapter busy, records the score adapter-wide, shows that star's description, and opens
 * the comment area for low scores. tempScore is saved either way.
 */
package com.taldazo.csplus_app.adapter;

import android.view.View;
import android.widget.RatingBar;

import com.taldazo.csplus_app.model.ChatModel;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    final ChatAdapter owner;
    final ChatModel model;
    final RatingFormHolder holder;
    final int position;

    RatingChangeListener(ChatAdapter owner, ChatModel model, RatingFormHolder holder, int position) {
        this.owner = owner;
        this.model = model;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float scale, boolean fromUser) {
        if (!model.isSubmit) {
            holder.submitButton.setEnabled(true);
            owner.isBusy = true;
            owner.itemScale = scale;
            // Score maps to a zero-based index, 1.0 to 0 and 5.0 to 4, with 2.5 truncated to 1, so
            // levelDescriptions needs one entry per star; no star has no description.
            String levelDetail = scale < 1 ? "" : holder.levelDescriptions.get((int) (scale - 1.0));
            holder.subtitleView.setText(levelDetail);
            owner.messages.get(position).tempLevelDetail = levelDetail;
            // Scores of 2 or less, such as 2.0 or 1.5, show the reason and comment area; 2.5 and
            // above hide it.
            if (scale <= 2) {
                holder.commentLayout.setVisibility(View.VISIBLE);
            } else {
                holder.commentLayout.setVisibility(View.GONE);
            }
        }
        // Sits outside the isSubmit check, so any later rating change still updates tempScore even
        // after the form is locked.
        owner.messages.get(position).tempScore = scale;
    }
}
