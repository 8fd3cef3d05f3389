/*
 * Plain holder for one phone-call row's views, handed with the row's button to
 * PhoneCallAdapter.startPlayback by PhoneCallClickListener2.
 */
package com.taldazo.csplus_app.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.taldazo.csplus_app.widget.TasksCompletedView;

class CallItemHolder {
    Button actionButton;
    TextView nameView;
    TextView sizeView;
    TextView statusView;
    TasksCompletedView progressView;
    TextView timeView;
}
