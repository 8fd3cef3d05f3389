/*
 * Result pairing the inherited code and message with a chat-history response in data, which stays
 * null until set.
 */
package com.taldazo.csplus_app.event.chat;

import com.taldazo.csplus_app.api.chat.ChatHistoryResponse;
import com.taldazo.csplus_app.event.ApiResult;

public class ChatHistoryResult extends ApiResult {

    public ChatHistoryResponse data;

    public ChatHistoryResult(int code, String message) {
        super(code, message);
    }
}
