/*
 * Long-press handler that asks the FileManager singleton to download the named image for the chat
 * adapter's activity.
 */
package com.taldazo.csplus_app.adapter;

import android.view.View;

import com.taldazo.csplus_app.request.FileManager;

class SaveLongClickListener implements View.OnLongClickListener {
    final ChatAdapter outer;
    final String fileName;

    SaveLongClickListener(final ChatAdapter outer, final String fileName) {
        super();
        this.outer = outer;
        this.fileName = fileName;
    }

    @Override
    public boolean onLongClick(final View view) {
        try {
            FileManager.getInstance().downloadImage(this.outer.activity, this.fileName);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // The press is reported as handled even when the download threw, since the exception is
        // only printed.
        return true;
    }
}
