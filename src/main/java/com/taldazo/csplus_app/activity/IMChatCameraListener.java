/*
 * Opens the device camera from the IM chat screen and has it save the photo into a temporary file
 * that the activity creates.
 */
package com.taldazo.csplus_app.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

class IMChatCameraListener implements View.OnClickListener {
    final IMChatActivity activity;

    IMChatCameraListener(IMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Kept in a static field before launch so the path is still available when the request
        // code 1 result arrives.
        IMChatActivity.imagePath = activity.createTempImageFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(IMChatActivity.imagePath)));
        activity.startActivityForResult(intent, 1);
    }
}
