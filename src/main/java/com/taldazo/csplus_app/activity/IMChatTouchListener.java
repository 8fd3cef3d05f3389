/*
 * Hides the soft keyboard when a touch goes down on the IM chat view. It returns false, so the
 * view's own scrolling and clicks still happen.
 */
package com.taldazo.csplus_app.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class IMChatTouchListener implements View.OnTouchListener {
    final IMChatActivity activity;

    IMChatTouchListener(IMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN acts, and a null decor view skips the hide.
                View v2 = activity.getWindow().peekDecorView();
                if (v2 != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v2.getWindowToken(), 0);
                }
                break;
        }
        return false;
    }
}
