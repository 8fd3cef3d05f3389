/*
 * Switches the chat input bar between voice and text mode, reading the current mode from the
 * record button's visibility rather than from a separate flag. Going to voice shows the record
 * button, hides the text box, swaps the toggle's background and closes the soft keyboard. Going to
 * text does the reverse and focuses the text box. The attachment panel is hidden in both
 * directions.
 */
package com.taldazo.csplus_app.activity;

import android.annotation.TargetApi;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.taldazo.csplus_app.R;

class ToggleInputClickListener implements View.OnClickListener {
    final IMChatActivity activity;

    ToggleInputClickListener(IMChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Needed because View.setBackground exists only from API level 16.
     */
    @TargetApi(16)
    @Override
    public void onClick(View v) {
        // 隐藏更多控件层
        activity.attachPanel.setVisibility(View.GONE);
        int state = activity.recordButton.getVisibility();
        // A record button that is INVISIBLE matches neither branch, so that tap only hides the
        // attachment panel.
        if (state == View.GONE) { /** 从文本切换到录音  */
            // 录音显示
            activity.recordButton.setVisibility(View.VISIBLE);
            // 文本隐藏
            activity.messageInput.setVisibility(View.GONE);
            activity.moreButton.setBackground(activity.getResources().getDrawable(R.drawable.taldazo_icon_input_btn));
            // 隐藏虚拟键盘
            View view = activity.getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(IMChatActivity.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

        } else if (state == View.VISIBLE) {/** 从录音切换到文本 */
            // 隐藏更多控件层
            activity.attachPanel.setVisibility(View.GONE);
            //录音隐藏
            activity.recordButton.setVisibility(View.GONE);
            //文本恢复
            activity.messageInput.setVisibility(View.VISIBLE);
            activity.moreButton.setBackground(activity.getResources().getDrawable(R.drawable.taldazo_icon_voice_btn));
            // 获取焦点以调出虚拟键盘
            activity.messageInput.setFocusable(true);
            // Being focusable in touch mode is what lets requestFocus take focus while the device
            // is in touch mode.
            activity.messageInput.setFocusableInTouchMode(true);
            activity.messageInput.requestFocus();
            // 隐藏更多控件层
            activity.attachPanel.setVisibility(View.GONE);
        }
    }
}
