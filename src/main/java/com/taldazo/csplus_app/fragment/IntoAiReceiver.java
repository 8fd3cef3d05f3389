/*
 * Broadcast receiver, registered by MainTabFragment for the "intoAIFragment" action, that scrolls
 * the pager to the first page with animation when that broadcast arrives.
 */
package com.taldazo.csplus_app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IntoAiReceiver extends BroadcastReceiver {
    final MainTabFragment owner;

    IntoAiReceiver(MainTabFragment mainTabFragment) {
        owner = mainTabFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("intoAIFragment".equals(intent.getAction())) {
            owner.viewPager.setCurrentItem(0, true);
        }
    }
}
