/*
 * Clears MainActivity's exitPressed flag when its timer fires; it runs on the timer's thread, not
 * the main thread.
 */
package com.taldazo.csplus_app.activity;

import java.util.TimerTask;

class MainResetTimerTask extends TimerTask{

    final MainActivity activity;

    MainResetTimerTask(MainActivity activity){

        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPressed = false;
    }
}
