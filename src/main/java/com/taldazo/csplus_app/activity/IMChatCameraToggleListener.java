package com.taldazo.csplus_app.activity;

/**
 * The gallery picker of IMChatActivity.
 */
class IMChatCameraToggleListener extends PhotoIconListener {

    IMChatCameraToggleListener(IMChatActivity activity) {
        super(activity);
    }
}
