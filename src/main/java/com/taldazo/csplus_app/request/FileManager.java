/*
 * Sends chat traffic for an agent session and saves received media to disk. Text goes to
 * session/say and history comes from session/list through ApiClient, while files go through
 * SessionMessageApi; each reply is posted as an event by its callback. Image and voice downloads
 * first create an empty file under AppConfig.rootDir, named after the URL's last segment. They
 * then hand that path to a download callback, which fills the file or deletes it on failure. A
 * file that already exists stops a new download.
 */
package com.taldazo.csplus_app.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.taldazo.csplus_app.AppConfig;
import com.taldazo.csplus_app.adapter.ChatAdapter;
import com.taldazo.csplus_app.api.ApiClient;
import com.taldazo.csplus_app.api.SessionMessageApi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileManager {

    /**
     * Public and settable from outside; getInstance hands out defaultInstance only while this is
     * still null.
     */
    public static FileManager instance;

    private static FileManager defaultInstance = new FileManager();

    public static FileManager getInstance() {
        if (instance == null) {
            instance = defaultInstance;
        }
        return instance;
    }

    /**
     * 向某个座席发送消息
     *
     * @param appId 应用ID
     */
    public void sendText(long appId, long userId, int type, String content, String fromView) {

        Bundle params = new Bundle();
        params.putLong("appId", appId);
        params.putLong("userId", userId);
        params.putInt("type", type);
        params.putString("content", content);
        // fromView is sent only when it is given.
        if (fromView != null) {
            params.putString("fromView", fromView);
        }

        // SayResponseCallback posts the reply as a ChatResult.
        SayResponseCallback callback = new SayResponseCallback(this);
        ApiClient.send("session/say", params,
                callback);
    }

    /**
     * 发送图片、语音、视频等文件
     *
     * @param appId    应用ID
     * @param userId   座席ID
     * @param fileType 文件类型
     */
    public void uploadMedia(long appId, long userId, int fileType, String
            content, String fromView, String filePath, String attr) {
        // Media replies go to SayResponseCallbackAlt, which posts the same kind of ChatResult as a
        // text message does.
        SayResponseCallbackAlt callback = new SayResponseCallbackAlt(this);
        if(callback != null){
            SessionMessageApi.sendSessionFile(filePath, callback, appId, userId, fileType, content, fromView, attr);
        }

    }


    /**
     * 请求获得聊天记录
     *
     * @param appId          appid
     * @param userId         座席ID
     * @param startTimestamp 开始时间[时间戳]
     * @param endTimestamp   结束时间[时间戳]
     */
    public void loadChatHistory(long appId, long userId, long startTimestamp, long endTimestamp) {

        Bundle params = new Bundle();
        params.putLong("appId", appId);
        params.putLong("userId", userId);
        params.putLong("startTimestamp", startTimestamp);
        params.putLong("endTimestamp", endTimestamp);
        ApiClient.send("session/list", params,
                new ChatHistoryCallback(this));
    }


    /**
     * 下载图片
     *
     * @param downloadUrl 文件下载路径
     */
    public void downloadImage(final Context context, String downloadUrl) {
        // The file name is the URL's last slash-separated segment, so a/b/photo.jpg is saved as
        // photo.jpg; a.jpg is used only when the split gives no parts, as for a URL made only of
        // slashes.
        String[] params = downloadUrl.split("/");
        String filename = "a.jpg";
        //文件名称
        if (params.length > 0)
            filename = params[params.length - 1];

        File path = new File(AppConfig.rootDir + "/image/");
        String finalfile = new File(path, filename).getPath();
        // The toast shows the target path before anything is written, even when the file already
        // exists and no download follows.
        Toast.makeText(context, "文件保存路径：" + finalfile + "中", Toast.LENGTH_LONG).show();
        if (!path.exists()) {
            path.mkdirs();
        }
        File file = new File(path, filename);
        // An existing file ends the method here, so an image already saved is not fetched again;
        // the empty file created now stands in until ImageDownloadCallback writes it or deletes
        // it.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                // If the empty file cannot be created, the user is told and no download starts.
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                return;
            }
            final String filePath = file.getAbsolutePath();
            // The same context is passed twice: once as the request context and once for the
            // failure toast.
            new com.loopj.android.http.AsyncHttpClient().get(downloadUrl,
                    new ImageDownloadCallback(this, context, context, filePath));
        }
    }

    public void saveBitmap(Bitmap bitmap, String filePath) {
        File myCaptureFile = new File(filePath);
        BufferedOutputStream bos;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            try {
                // Re-encodes the decoded image as JPEG at quality 100, so the saved file is JPEG
                // whatever format was downloaded; IO errors are only printed.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                // Closed in finally, so the stream is released even when compress or flush throws.
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 下载语音
     *
     * @param downloadUrl 文件下载路径
     * @param handler     the row's handler: message 1 stops its animation
     */
    public void downloadVoice(final Context context, String downloadUrl, Handler handler) {
        String[] params = downloadUrl.split("/");
        // Uses the same naming rule as images, with a.wav as the fallback.
        String filename = "a.wav";
        //文件名称
        if (params.length > 0)
            filename = params[params.length - 1];

        File path = new File(AppConfig.rootDir + "/voice/");
        if (!path.exists()) {
            path.mkdirs();
        }
        File file = new File(path, filename);
        if (!file.exists()) {
            try {
                // Unlike downloadImage, a failure to create the file is only printed, and the
                // download still starts.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            final String filePath = file.getAbsolutePath();
            new com.loopj.android.http.AsyncHttpClient().get(downloadUrl,
                    new VoiceDownloadCallback(this, context, filePath, handler));
        } else {
            // A voice file already on disk is played from there without any request.
            String audioPath = file.getAbsolutePath();
            ChatAdapter.voicePlayer.load(audioPath);
        }

    }
}
