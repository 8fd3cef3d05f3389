/*
 * Sends the text typed in the activity's message input. It appends a local chat entry, refreshes
 * the list and scrolls to that entry, then hands the same text to FileManager and empties the
 * input.
 */
package com.taldazo.csplus_app.activity;

import android.view.View;

import com.taldazo.csplus_app.model.ChatModel;
import com.taldazo.csplus_app.request.FileManager;

import java.util.Date;

class SendTextClickListener implements View.OnClickListener {
    final IMChatActivity activity;

    SendTextClickListener(IMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The text is read here, before the box is cleared at the end; clearing earlier would send
        // an empty string.
        String content = activity.messageInput.getText().toString();
        ChatModel model = new ChatModel();
        // Type 1 is the same value passed to sendText below, and sender 2 is also what voice
        // entries use.
        model.chatType = 1;
        model.fromUser = 2;
        model.chatContent = content;
        model.createTime = new Date().getTime();
        activity.chatAdapter.getItems().add(model);
        activity.chatAdapter.notifyDataSetChanged();
        // Selecting index size - 1 scrolls to the entry just added, so with a single item this is
        // position 0. The entry is shown before sendText is called.
        activity.chatList.setSelection(activity.chatAdapter.getItems().size() - 1);
        // 发送文本消息
        FileManager.getInstance().sendText(activity.appId, activity.userId, 1, content, activity.deviceInfo);
        activity.messageInput.setText("");
    }
}
