/*
 * Opens an image preview popup for a chat row from the adapter's activity.
 */
package com.taldazo.csplus_app.adapter;

import android.view.View;

import com.taldazo.csplus_app.util.ImagePreviewPopup;

class ImagePreviewClickListener implements View.OnClickListener {
    final ChatAdapter outer;
    final String text;
    final View view;

    ImagePreviewClickListener(final ChatAdapter outer, final String text, final View view) {
        super();
        this.outer = outer;
        this.text = text;
        this.view = view;
    }

    @Override
    public void onClick(final View view) {
        // The earlier popup is dismissed first; the new one anchors to the view captured at
        // construction, not the tapped one.
        ImagePreviewPopup.dismissPopup();
        ImagePreviewPopup.showImagePreview(this.outer.activity, null, this.text, this.view);
    }
}
