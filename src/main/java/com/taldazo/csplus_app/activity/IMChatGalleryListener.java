package com.taldazo.csplus_app.activity;

/**
 * The gallery picker of IMChatActivity.
 */
class IMChatGalleryListener extends PhotoIconListener {

    IMChatGalleryListener(IMChatActivity activity) {
        super(activity);
    }
}
