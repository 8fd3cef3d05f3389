/*
 * Long-press handler that asks FileManager to download the image named by the given string, using
 * the owner's activity.
 */
package com.taldazo.csplus_app.adapter;

import android.view.View;

import com.taldazo.csplus_app.request.FileManager;

class LongClickActionListener implements View.OnLongClickListener {

    final ChatAdapter owner;
    final String text;

    LongClickActionListener(ChatAdapter owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public boolean onLongClick(View view) {
        // Any exception is printed and swallowed. Returning true consumes the long press, so no
        // other long-click action runs.
        try {
            FileManager.getInstance().downloadImage(owner.activity, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
