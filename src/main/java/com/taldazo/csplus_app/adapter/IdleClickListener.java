/*
 * Click handler that ignores every click and holds only a reference to its ChatAdapter.
 */
package com.taldazo.csplus_app.adapter;

import android.view.View;

class IdleClickListener implements View.OnClickListener {

    final ChatAdapter owner;

    IdleClickListener(ChatAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // do nothing
    }
}
