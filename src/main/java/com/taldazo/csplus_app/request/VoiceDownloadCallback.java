/*
 * Receives a voice clip for FileManager.downloadVoice and hands it to ChatAdapter.voicePlayer
 * straight away from the file the library wrote. It then copies those bytes into the prepared path
 * under the voice folder. That copy lets a later request for the same URL find the file and play
 * it locally without downloading. A failed download removes the prepared file and tells the row
 * through its handler.
 */
package com.taldazo.csplus_app.request;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.taldazo.csplus_app.adapter.ChatAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;

class VoiceDownloadCallback extends com.loopj.android.http.FileAsyncHttpResponseHandler {

    final FileManager manager;
    final Context context;
    final String filePath;
    /**
     * The row's handler, used only when the download fails.
     */
    final Handler handler;

    VoiceDownloadCallback(FileManager manager, Context context, String filePath, Handler handler) {
        super(context);
        this.manager = manager;
        this.context = context;
        this.filePath = filePath;
        this.handler = handler;
    }


    @Override
    public void onSuccess(int statusCode,
                  Header[] headers, File file) {
        String audioPath = file.getAbsolutePath();

        // The clip goes to the player from the library's file before the copy, so playback does
        // not wait for the copy to finish.
        ChatAdapter.voicePlayer.load(audioPath);

        try {
            InputStream inStream = new FileInputStream(file);
            try {
                FileOutputStream fs = new FileOutputStream(filePath);
                try {
                    byte[] buffer = new byte[1024];
                    int length;
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    while ((length = inStream.read(buffer)) > 0) {
                        fs.write(buffer, 0, length);
                    }
                } finally {
                    // The nested finally blocks close the output before the input and release each
                    // stream even when the copy throws; errors are only printed.
                    fs.close();
                }
            } finally {
                inStream.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode,
                  Header[] headers, Throwable throwable, File file) {
        // Nothing plays: the empty file goes, so a later tap downloads again, and the row stops.
        new File(filePath).delete();
        Toast.makeText(context, "播放失败", Toast.LENGTH_SHORT).show();
        handler.sendEmptyMessage(1);
    }

}
