/*
 * Drives the playback progress loop for PlayService. Message 1 broadcasts "updatePg" with the
 * file, position, duration and state, then reposts itself after one second while the track is
 * playing and not completed. Message 2 reports a pause through sendStateBroadcast.
 */
package com.taldazo.csplus_app.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class PlayHandler extends Handler {
    private final PlayService service;

    PlayHandler(PlayService service) {
        this.service = service;
    }

    @Override public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // 发广播更新
            Intent intent = new Intent();
            intent.setAction("updatePg");
            intent.putExtra("filePath", service.filePath);
            if (!service.completed) {
                intent.putExtra("currentPosition", service.player.mediaPlayer.getCurrentPosition());
            } else {
                intent.putExtra("currentPosition", service.player.mediaPlayer.getDuration());
            }

            intent.putExtra("totalPosition", service.player.mediaPlayer.getDuration());
            intent.putExtra("state", service.state);
            service.sendBroadcast(intent);

            // 一秒钟更新一次
            if (!service.completed && service.player.isPlaying()) {
                service.progressHandler.sendEmptyMessageDelayed(1, 1000);
            }
        } else if (msg.what == 2) {// 暂停
            service.sendStateBroadcast(5);
        }
    }
}
