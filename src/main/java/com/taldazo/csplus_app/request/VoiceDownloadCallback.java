package com.taldazo.csplus_app.request;

import android.content.Context;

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
    final String filePath;

    VoiceDownloadCallback(FileManager manager, Context context, String filePath) {
        super(context);
        this.manager = manager;
        this.filePath = filePath;
    }


    @Override
    public void onSuccess(int i,
                  Header[] headers, File file) {
        String AudioPath = file.getAbsolutePath();

        ChatAdapter.holderFactory.load(AudioPath);

        try {
            InputStream inStream = new FileInputStream(file);
            try {
                FileOutputStream fs = new FileOutputStream(filePath);
                try {
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = inStream.read(buffer)) > 0) {
                        fs.write(buffer, 0, length);
                    }
                } finally {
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
    public void onFailure(int i,
                  Header[] headers, Throwable throwable, File file) {


    }

}
