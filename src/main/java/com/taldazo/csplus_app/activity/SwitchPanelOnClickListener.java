/*
 * Switches the AIChatActivity2 input between voice and text mode. The voice button's visibility
 * acts as the mode flag, and the attach button's icon is swapped to match. The attachment panel is
 * hidden on every click.
 */
package com.taldazo.csplus_app.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.taldazo.csplus_app.R;

class SwitchPanelOnClickListener implements View.OnClickListener {
    final AIChatActivity2 activity;

    SwitchPanelOnClickListener(AIChatActivity2 activity) {
        this.activity = activity;
    }

    @TargetApi(16)
    @Override
    public void onClick(View view) {
        // Hidden before branching so whichever mode is shown next is not covered by the panel.
        activity.attachPanel.setVisibility(View.GONE);
        int visibility = activity.voiceButton.getVisibility();
        // GONE means text mode: show the record button, hide the text field and close the
        // keyboard.
        if (visibility == View.GONE) {
            activity.voiceButton.setVisibility(View.VISIBLE);
            activity.inputEdit.setVisibility(View.GONE);
            activity.attachButton.setBackground(activity.getResources().getDrawable(R.drawable
                    .voice_record_ic));
            // With no decor view there is no window token, so the keyboard hide is skipped.
            View v = activity.getWindow().peekDecorView();
            if (v != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } else if (visibility == View.VISIBLE) {
            activity.attachPanel.setVisibility(View.GONE);
            activity.voiceButton.setVisibility(View.GONE);
            activity.inputEdit.setVisibility(View.VISIBLE);
            activity.attachButton.setBackground(activity.getResources().getDrawable(R.drawable
                    .keyboard_input_ic));
            activity.inputEdit.setFocusable(true);
            activity.inputEdit.setFocusableInTouchMode(true);
            activity.inputEdit.requestFocus();
            activity.attachPanel.setVisibility(View.GONE);
        }
    }
}
