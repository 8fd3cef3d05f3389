/*
 * Opens or closes the AIChatActivity2 attachment panel on each click. Opening it dismisses the
 * soft keyboard so the two are not shown at once, while closing it leaves the keyboard alone.
 */
package com.taldazo.csplus_app.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ToggleViewOnClickListener implements View.OnClickListener {
    final AIChatActivity2 activity;

    ToggleViewOnClickListener(AIChatActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.attachPanel.getVisibility() == View.GONE) {
            activity.attachPanel.setVisibility(View.VISIBLE);
            // A null decor view means no window token, so the hide is skipped.
            View v = activity.getWindow().peekDecorView();
            if (v != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } else {
            activity.attachPanel.setVisibility(View.GONE);
        }
    }
}
