/*
 * Receives the downloaded image for FileManager.downloadImage, decodes it and writes it as JPEG to
 * the prepared path; on failure it deletes that path and shows a toast.
 */
package com.taldazo.csplus_app.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.File;

import org.apache.http.Header;

class ImageDownloadCallback extends com.loopj.android.http.FileAsyncHttpResponseHandler {

    final FileManager manager;
    final Context context;
    final String filePath;

    ImageDownloadCallback(FileManager manager, Context context, Context context1, String filePath) {
        // The first context goes to the library, and the second is kept for the toast; FileManager
        // passes the same one for both.
        super(context);
        this.manager = manager;
        this.context = context1;
        this.filePath = filePath;
    }


    @Override
    public void onSuccess(int statusCode,
                  Header[] headers, File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        // Data that does not decode as an image is handled as a failed download, so the empty
        // placeholder is removed.
        if (bitmap == null) {
            onFailure(statusCode, headers, null, file);
            return;
        }
        manager.saveBitmap(bitmap, filePath);

    }

    @Override
    public void onFailure(int statusCode,
                  Header[] headers, Throwable throwable, File file) {
        // Deleting the placeholder lets a later request download the image again.
        new File(filePath).delete();
        Toast.makeText(context,"保存失败", Toast.LENGTH_SHORT).show();
    }

}
