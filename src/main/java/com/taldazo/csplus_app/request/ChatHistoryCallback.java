/*
 * Turns a session/list reply from FileManager.loadChatHistory into a ChatHistoryResult that
 * carries the reply's status, its message and the full reply as data, and posts it on the default
 * EventBus.
 */
package com.taldazo.csplus_app.request;

import com.taldazo.csplus_app.api.EventApiHandler;
import com.taldazo.csplus_app.api.chat.ChatHistoryResponse;
import com.taldazo.csplus_app.event.chat.ChatHistoryResult;

class ChatHistoryCallback extends EventApiHandler<ChatHistoryResponse, ChatHistoryResult> {

    final FileManager manager;

    ChatHistoryCallback(FileManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(ChatHistoryResponse apiResult, String rawResponse) {

        ChatHistoryResult response = new ChatHistoryResult(
                apiResult.getStatus(), apiResult.getMessage());
        response.data = apiResult;

        de.greenrobot.event.EventBus.getDefault().post(response);
    }
}
