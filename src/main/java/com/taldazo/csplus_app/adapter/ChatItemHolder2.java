/*
 * Caches a session row's divider and text views for reuse and keeps the SessionListAdapter that
 * built it; the view fields stay null until assigned.
 */
package com.taldazo.csplus_app.adapter;

import android.view.View;
import android.widget.TextView;

class ChatItemHolder2 {
    final SessionListAdapter adapter;
    View divider;
    TextView nameView;
    TextView contentView;
    TextView timeView;

    ChatItemHolder2(final SessionListAdapter sessionListAdapter) {
        super();
        this.adapter = sessionListAdapter;
    }
}
