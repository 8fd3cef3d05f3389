/*
 * Shows the splash layout and calls ChannelUtils.getChannelName. After 1000 ms it runs
 * SplashStartRunnable on the main thread through a Handler created with the activity.
 */
package com.taldazo.csplus_app.activity;

import android.os.Bundle;
import android.os.Handler;

import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.util.ChannelUtils;

public class SplashActivity extends BaseActivity {

    private Handler handler = new Handler();

    Runnable jumpRunnable = new SplashStartRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChannelUtils.getChannelName(this);
        setContentView(R.layout.activity_splash);
        handler.postDelayed(jumpRunnable, 1000);
    }

}
