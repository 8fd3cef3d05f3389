package com.taldazo.csplus_app.adapter;

import android.content.ClipboardManager;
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
        ((ClipboardManager)this.outer.activity.getSystemService("clipboard")).setText(this.text);
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.outer.activity, "复制成功", 0).show();
        // Returning false leaves the long press unconsumed, so other handling of it still runs.
        return false;
    }
}
