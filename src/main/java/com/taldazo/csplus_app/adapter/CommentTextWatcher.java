/*
 * On every edit, copies the rating form's comment text into the adapter's defaultText and into the
 * tempEditReason of the message at the position captured at construction.
 */
package com.taldazo.csplus_app.adapter;

import android.text.Editable;
import android.text.TextWatcher;

class CommentTextWatcher implements TextWatcher {

    final ChatAdapter owner;
    final RatingFormHolder holder;
    final int position;

    CommentTextWatcher(ChatAdapter owner, RatingFormHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Reads the EditText itself rather than the callback arguments, so both fields always get
        // the full current text, not just the changed span.
        owner.defaultText = holder.commentEdit.getText().toString();
        owner.messages.get(position).tempEditReason = owner.defaultText;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
