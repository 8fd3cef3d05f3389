/*
 * Click handler that opens an image preview from a string passed as the text argument, with no
 * bitmap, anchored to the view captured at construction.
 */
package com.taldazo.csplus_app.adapter;

import android.view.View;

import com.taldazo.csplus_app.util.ImagePreviewPopup;

class ImagePreviewClickListener2 implements View.OnClickListener {

    final ChatAdapter owner;
    final String text;
    final View view;

    ImagePreviewClickListener2(ChatAdapter owner, String text, View view) {
        this.owner = owner;
        this.text = text;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // Closes any preview already open before showing this one.
        ImagePreviewPopup.dismissPopup();
        ImagePreviewPopup.showImagePreview(owner.activity, null, text, this.view);
    }
}
