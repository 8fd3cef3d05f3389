/*
 * Handles the session/say reply from FileManager.sendText by posting a ChatResult on the default
 * EventBus; the event carries only the reply's status and message, not the reply body.
 */
package com.taldazo.csplus_app.request;

import com.taldazo.csplus_app.api.EventApiHandler;
import com.taldazo.csplus_app.api.chat.SayResponse;
import com.taldazo.csplus_app.event.chat.ChatResult;

class SayResponseCallback extends EventApiHandler<SayResponse, ChatResult> {

    final FileManager manager;

    SayResponseCallback(FileManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(SayResponse apiResult, String rawResponse) {

        ChatResult response = new ChatResult(
                apiResult.getStatus(), apiResult.getMessage());

        de.greenrobot.event.EventBus.getDefault().post(response);
    }
}
