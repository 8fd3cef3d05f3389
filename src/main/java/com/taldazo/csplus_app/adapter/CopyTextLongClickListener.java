/*
 * Long-press handler that copies the string captured at construction to the system clipboard and
 * confirms with a short toast.
 */
package com.taldazo.csplus_app.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class CopyTextLongClickListener implements View.OnLongClickListener {

    final ChatAdapter owner;
    final String text;

    CopyTextLongClickListener(ChatAdapter owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public boolean onLongClick(View view) {
        // Obtains the clipboard through the owning adapter's activity.
        ClipboardManager clipboard = (ClipboardManager) owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        //将文本内容放到系统剪贴板里。
        clipboard.setText(text);
        Toast.makeText(owner.activity, "复制成功", Toast.LENGTH_SHORT).show();
        // Returning false means the long press is not consumed, so other long-click handling on
        // the view can still run.
        return false;
    }
}
