/*
 * Long-press handler that puts a fixed string, given at construction, on the system clipboard and
 * shows a short confirmation toast.
 */
package com.taldazo.csplus_app.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class CopyLongClickListener implements View.OnLongClickListener {

    final ChatAdapter owner;
    final String text;

    CopyLongClickListener(ChatAdapter owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public boolean onLongClick(View view) {
        // The clipboard service comes from the owning adapter's activity.
        ClipboardManager clipboard = (ClipboardManager) owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        //将文本内容放到系统剪贴板里。
        clipboard.setText(text);
        Toast.makeText(owner.activity, "复制成功", Toast.LENGTH_SHORT).show();
        // Returning false leaves the long press unconsumed, so the view may still run its other
        // long-click handling, such as a context menu.
        return false;
    }
}
