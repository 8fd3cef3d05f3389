/*
 * Turns a finished voice recording into a local outgoing chat entry in AIChatActivity and scrolls
 * the list to it.
 */
package com.taldazo.csplus_app.activity;

import com.taldazo.csplus_app.model.ChatModel;
import com.taldazo.csplus_app.voice.AudioFiles;
import com.taldazo.csplus_app.voice.VoiceResultListener;

import java.util.Date;

class AIChatVoiceCallback implements VoiceResultListener {
    final AIChatActivity activity;

    AIChatVoiceCallback(AIChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordResult(int length, String filelocalUrl, String status) {
        ChatModel model;
        model = new ChatModel();
        model.isLocal = true;
        // The duration is stored as text, so length 7 becomes "7". The file name comes from
        // AudioFiles.currentRecordingPath rather than from the filelocalUrl argument, and status
        // is not read.
        model.chatContent = "" + length;
        model.chatType = 4;
        model.fromUser = 1;
        model.createTime = new Date().getTime();
        model.voiceFileName = AudioFiles.currentRecordingPath;
        model.fromView = activity.deviceInfo;
        activity.chatAdapter.getItems().add(model);
        activity.chatAdapter.notifyDataSetChanged();
        activity.chatListView.setSelection(activity.chatAdapter.getItems().size() - 1);
    }
}
