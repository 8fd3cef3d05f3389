/*
 * Receives a finished voice recording, adds it to the chat list as a local voice entry whose
 * content is the duration, then starts its upload through FileManager.
 */
package com.taldazo.csplus_app.activity;

import com.taldazo.csplus_app.model.ChatModel;
import com.taldazo.csplus_app.request.FileManager;
import com.taldazo.csplus_app.voice.AudioFiles;
import com.taldazo.csplus_app.voice.VoiceResultListener;

import java.util.Date;

class VoiceRecordCallbackImpl implements VoiceResultListener {
    final IMChatActivity activity;

    VoiceRecordCallbackImpl(IMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordResult(int second, String path, String fileId) {
        // 录音回调
        ChatModel model = new ChatModel();
        // 本地语音消息，内容为录音时长
        model.isLocal = true;
        // Duration in seconds as text, e.g. 7 becomes "7"; the same string is passed as the last
        // argument of uploadMedia below.
        model.chatContent = second + "";
        model.chatType = 4;
        model.fromUser = 2;
        model.createTime = new Date().getTime();
        // The file name is read from the static AudioFiles.currentRecordingPath when this callback
        // runs, not from the path argument.
        model.voiceFileName = AudioFiles.currentRecordingPath;
        model.fromView = activity.deviceInfo;
        activity.chatAdapter.getItems().add(model);
        activity.chatAdapter.notifyDataSetChanged();
        activity.chatList.setSelection(activity.chatAdapter.getItems().size() - 1);

        // Type 4 matches chatType above; the text content argument is empty, and the file name and
        // duration string follow.
        FileManager.getInstance().uploadMedia(activity.appId, activity.userId, 4, "", model.fromView, model.voiceFileName, model.chatContent);
    }
}
