/*
 * Tap handler for a phone-call record's button: it reads the record's download state from
 * DownloadConfig and, for a finished download, checks that the file is on disk before either
 * starting PlayService or handing over to PhoneCallAdapter.startPlayback.
 */
package com.taldazo.csplus_app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.taldazo.csplus_app.bean.PhoneCallBean;
import com.taldazo.csplus_app.download.DownloadConfig;
import com.taldazo.csplus_app.service.PlayService;
import com.taldazo.csplus_app.util.ToastUtil;

import java.io.File;

class PhoneCallClickListener2 implements View.OnClickListener {
    final PhoneCallAdapter outer;
    final PhoneCallBean bean;
    final Button button;
    final CallItemHolder holder;

    PhoneCallClickListener2(final PhoneCallAdapter outer, final PhoneCallBean phoneCallBean, final Button button, final CallItemHolder holder) {
        super();
        this.outer = outer;
        this.bean = phoneCallBean;
        this.button = button;
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        // The state is keyed by the record name; 1 returns at once, and any value other than 1 or
        // 3 also does nothing.
        final int state = DownloadConfig.states.get(this.bean.recordName);
        if (state == 1) {
            return;
        }
        // Only records whose download has finished can be played
        if (state == 3) {
            try {
                // Only the name after the last slash is kept. For example, "rec/a.mp3" gives
                // "a.mp3", and a name without a slash is used whole.
                if (!new File(DownloadConfig.downloadDir + this.bean.recordName.substring(this.bean.recordName.lastIndexOf('/') + 1)).exists()) {
                    ToastUtil.showToast(this.outer.context, "录音文件不存在需要重新下载");
                    // A missing file sets the record's position to 0 and hands the button and bean
                    // to resetState, then stops.
                    this.bean.currentPosition = 0;
                    this.outer.resetState(this.button, this.bean);
                    return;
                }
                // Bean state 4 moves to 5 and is sent with the file name to PlayService; the next
                // tap, seeing 5, goes to startPlayback instead.
                if (this.bean.state == 4) {
                    this.bean.state = 5;
                    final Intent intent = new Intent(this.outer.context, PlayService.class);
                    intent.putExtra("state", this.bean.state);
                    intent.putExtra("fileName", this.bean.recordName);
                    this.outer.context.startService(intent);
                    return;
                }
                if (this.bean.state == 5) {
                    this.outer.startPlayback(this.bean.recordName, this.bean, this.button, this.holder);
                }
            } catch (Exception ex) {
                // Any exception in this block is only printed, and the tap ends with no further
                // change.
                ex.printStackTrace();
            }
        }
    }
}
