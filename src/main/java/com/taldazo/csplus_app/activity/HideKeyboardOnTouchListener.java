/*
 * Dismisses the soft keyboard whenever a finger goes down on a view in AIChatActivity2. It returns
 * false for every event, so that view still scrolls and receives clicks.
 */
package com.taldazo.csplus_app.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnTouchListener implements View.OnTouchListener {
    final AIChatActivity2 activity;

    HideKeyboardOnTouchListener(AIChatActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A null decor view means no window token, so the hide is skipped; other actions
                // do nothing.
                View v = activity.getWindow().peekDecorView();
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                break;
        }
        return false;
    }
}
