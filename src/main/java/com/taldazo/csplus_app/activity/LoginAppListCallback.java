/*
 * Success callback for the app list request made at login. The response is stored through
 * AppListManager, then MainActivity is opened and LoginActivity is finished, so Back does not
 * return to the login screen. Only onSuccess is overridden here.
 */
package com.taldazo.csplus_app.activity;

import android.content.Intent;

import com.taldazo.csplus_app.api.EventApiHandler;
import com.taldazo.csplus_app.api.app.AppListResponse;
import com.taldazo.csplus_app.event.app.AppListResult;
import com.taldazo.csplus_app.model.AppDetail;
import com.taldazo.csplus_app.request.AppListManager;

import java.util.List;

class LoginAppListCallback extends EventApiHandler<AppListResponse,AppListResult> {
    final LoginActivity activity;

    LoginAppListCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppListResponse response, String code) {
        List<AppDetail> appList = response.csAppDetails;
        AppListManager.saveAppList(response);
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
