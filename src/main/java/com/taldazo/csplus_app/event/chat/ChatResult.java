/*
 * Result for a chat request carrying only the inherited code and message.
 */
package com.taldazo.csplus_app.event.chat;

import com.taldazo.csplus_app.event.ApiResult;

public class ChatResult extends ApiResult {

    public ChatResult(int code, String message) {
        super(code, message);
    }
}
