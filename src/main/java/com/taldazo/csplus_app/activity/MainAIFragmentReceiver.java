/*
 * Switches MainActivity to its chat tab on the "intoAIFragment" action by calling performClick, so
 * the tab's own click handling runs; other actions are ignored.
 */
package com.taldazo.csplus_app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainAIFragmentReceiver extends BroadcastReceiver {

    final MainActivity activity;

    MainAIFragmentReceiver(MainActivity activity){

        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if("intoAIFragment".equals(intent.getAction())){
            activity.chatTab.performClick();
        }
    }
}
