/*
 * Submits a rating form row. It first works out the reason text into the adapter's defaultText,
 * then locks the form: a disabled, grey, relabelled button, a hidden comment area and an
 * indicator-only rating bar. Finally it stores the score on the message as chatContent.
 */
package com.taldazo.csplus_app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taldazo.csplus_app.R;

class SubmitRatingClickListener implements View.OnClickListener {

    final ChatAdapter owner;
    final RatingFormHolder holder;
    final int position;

    SubmitRatingClickListener(ChatAdapter owner, RatingFormHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Reads the adapter-wide itemScale and selectedReason, which the latest rating and reason
        // clicks set. Scores of 2.0 or less use the reason: -1 gives empty text, option 3 gives
        // the typed comment (or option 3's label if blank), and any other index gives that
        // option's label. Higher scores clear it.
        if (owner.itemScale <= 2.0) {
            if (owner.selectedReason == -1) {
                owner.defaultText = "";
            } else if (owner.selectedReason != 3) {
                TextView contentView1 = (holder.starTexts.get(owner.selectedReason));
                String s = contentView1.getText().toString();
                owner.defaultText = s;
            } else if (owner.selectedReason == 3) {
                String s1 = holder.commentEdit.getText().toString();
                if (!TextUtils.isEmpty(s1)) {
                    owner.defaultText = s1;
                } else {
                    owner.defaultText = holder.starTexts.get(owner.selectedReason).getText().toString();
                }
            }
        } else {
            owner.defaultText = "";
        }
        // Disables the button as well as restyling it, so the handler cannot run a second time for
        // this row.
        holder.submitButton.setEnabled(false);
        holder.submitButton.setBackgroundResource(R.drawable.button_bg_disabled);
        holder.submitButton.setText("已提交");
        holder.submitButton.setTextColor(owner.activity.getResources().getColor(R.color.button_disabled));
        holder.commentLayout.setVisibility(View.GONE);
        // Making the bar an indicator stops further user changes to the submitted score.
        holder.ratingBar.setIsIndicator(true);
        owner.messages.get(position).isSubmit = true;
        // The float score becomes text by string concatenation, so 4.5 is stored as "4.5" and 2 as
        // "2.0".
        owner.messages.get(position).chatContent = owner.messages.get(position).tempScore + "";
        // Keeps the typed comment only when option 3 was this message's chosen reason; otherwise
        // the stale text is cleared.
        if (owner.messages.get(position).tempReason != 3) {
            owner.messages.get(position).tempEditReason = "";
        }
    }
}
