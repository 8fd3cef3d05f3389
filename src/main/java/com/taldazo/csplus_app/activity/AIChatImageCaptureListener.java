/*
 * Starts the camera. A new temp file path from createImageFile is kept in
 * AIChatActivity2.imagePath and passed as EXTRA_OUTPUT, and request code 1 routes the result to
 * the activity's onActivityResult, which decodes that file.
 */
package com.taldazo.csplus_app.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

class AIChatImageCaptureListener implements View.OnClickListener{

    final AIChatActivity2 activity;

    AIChatImageCaptureListener(AIChatActivity2 activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        AIChatActivity2.imagePath = activity.createImageFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AIChatActivity2.imagePath)));
        activity.startActivityForResult(intent, 1);
    }
}
