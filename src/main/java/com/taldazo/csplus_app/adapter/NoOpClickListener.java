/*
 * Click handler with an empty onClick; it keeps only a reference to its ChatAdapter.
 */
package com.taldazo.csplus_app.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final ChatAdapter owner;

    NoOpClickListener(ChatAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // do nothing
    }
}
