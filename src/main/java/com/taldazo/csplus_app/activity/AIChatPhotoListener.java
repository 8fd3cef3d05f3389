package com.taldazo.csplus_app.activity;

/**
 * The gallery picker of AIChatActivity2.
 */
class AIChatPhotoListener extends PhotoIconListener {

    AIChatPhotoListener(AIChatActivity2 activity) {
        super(activity);
    }
}
