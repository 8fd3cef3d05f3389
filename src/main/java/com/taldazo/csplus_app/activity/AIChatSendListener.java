/*
 * Adds the text typed in the chat box to the list as an outgoing entry, scrolls to it, and clears
 * the input.
 */
package com.taldazo.csplus_app.activity;

import android.view.View;

import com.taldazo.csplus_app.model.ChatModel;

import java.util.Date;

class AIChatSendListener implements View.OnClickListener {
    final AIChatActivity activity;

    AIChatSendListener(AIChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String text = activity.inputEdit.getText().toString();
        ChatModel model = new ChatModel();
        // chatType 1 marks a text entry, in contrast to 4 for voice, and fromUser 1 matches the
        // voice callbacks. Empty input is not filtered, so it still adds an entry.
        model.chatType = 1;
        model.fromUser = 1;
        model.chatContent = text;
        model.createTime = new Date().getTime();
        activity.chatAdapter.getItems().add(model);
        activity.chatAdapter.notifyDataSetChanged();
        activity.chatListView.setSelection(activity.chatAdapter.getItems().size() - 1);
        activity.inputEdit.setText("");
    }
}
