package com.taldazo.csplus_app.activity;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the gallery to pick a picture; the result comes back as request code 2.
 */
class PhotoIconListener implements View.OnClickListener {
    final Activity activity;

    PhotoIconListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 2);
    }
}
