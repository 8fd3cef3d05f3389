/*
 * Records where each touch went down on a chat view in downX and downY. It returns false for every
 * event, so the view's own touch handling still runs.
 */
package com.taldazo.csplus_app.activity;

import android.view.MotionEvent;
import android.view.View;

class AIChatSwipeTouchListener implements View.OnTouchListener {
    final AIChatActivity activity;

    private float downX;
    private float downY;

    AIChatSwipeTouchListener(AIChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean retValue = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
        }

        return retValue;
    }
}
