/*
 * Uploads a file together with session message fields as a multipart POST to session/sayWithFile.
 * The fields pass through ApiClient.buildParams for the common fields and signature before the
 * file part is added, so the file is not covered by _sig.
 */
package com.taldazo.csplus_app.api;

import android.os.Bundle;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;

public class SessionMessageApi {


    public static void sendSessionFile(String path, AsyncHttpResponseHandler handler, long appId, long userId, int type,
                                       String content, String fromView, String attr) {
        String url = ApiClient.buildUrl("session/sayWithFile");
        Bundle bundle = new Bundle();
        bundle.putLong("appId", appId);
        bundle.putLong("userId", userId);
        bundle.putInt("type", type);
        bundle.putString("content", content);
        bundle.putString("fromView", fromView);
        bundle.putString("attr", attr);
        // The full URL, not the bare path, is passed as apiUrl. It never equals "agent/login", so
        // signing follows the logged-in or base-key branch.
        RequestParams params = ApiClient.buildParams(bundle, url);
        try {
            params.put("file", new File(path), "application/octet-stream");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file is reported through the handler with status 0, and no request is
            // sent.
            handler.sendFailureMessage(0, null, null, e);
            return;
        }
        ApiClient.getHttpClient().post(url, params,
                handler);
    }

}
