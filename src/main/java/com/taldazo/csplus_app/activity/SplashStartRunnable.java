/*
 * Picks the screen that follows the splash. A logged-in agent triggers an app list fetch and opens
 * MainActivity, and anyone else opens LoginActivity. The splash then fades out and finishes, so
 * back does not return to it.
 */
package com.taldazo.csplus_app.activity;

import android.content.Intent;

import com.taldazo.csplus_app.request.AgentManager;
import com.taldazo.csplus_app.request.AppListManager;

class SplashStartRunnable implements Runnable {
    final SplashActivity activity;

    SplashStartRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AgentManager.getInstance();
        if (AgentManager.isLoggedIn()) {
            AppListManager.getInstance().fetchAppList();
            activity.startActivity(new Intent(activity, MainActivity.class));
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.finish();
    }
}
