/*
 * Long-press handler that copies a fixed string, captured at construction, to the system clipboard
 * of the chat adapter's activity and confirms with a short toast.
 */
package com.taldazo.csplus_app.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class CopyLongClickListener2 implements View.OnLongClickListener {
    final ChatAdapter outer;
    final String text;

    CopyLongClickListener2(final ChatAdapter outer, final String text) {
        super();
        this.outer = outer;
        this.text = text;
    }

    @Override
    public boolean onLongClick(final View view) {
        ((ClipboardManager)this.outer.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(this.text);
        Toast.makeText(this.outer.activity, "复制成功", Toast.LENGTH_SHORT).show();
        // Returning false leaves the long press unconsumed, so the press is not marked as handled
        // and the framework may still act on it.
        return false;
    }
}
