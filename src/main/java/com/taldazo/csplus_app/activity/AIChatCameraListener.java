/*
 * Opens the device camera from the AI chat screen and tells it to write the photo into a new file
 * that the activity creates.
 */
package com.taldazo.csplus_app.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

class AIChatCameraListener implements View.OnClickListener {
    final AIChatActivity activity;

    AIChatCameraListener(AIChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The path is kept in a static field before launch so it can still be read when the
        // request code 1 result comes back.
        AIChatActivity.photoPath = activity.createImageFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AIChatActivity.photoPath)));
        activity.startActivityForResult(intent, 1);
    }
}
