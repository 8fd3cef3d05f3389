/*
 * Caches a successful app-list reply and then posts it as an AppListResult on the default
 * EventBus.
 */
package com.taldazo.csplus_app.request;

import com.taldazo.csplus_app.api.EventApiHandler;
import com.taldazo.csplus_app.api.app.AppListResponse;
import com.taldazo.csplus_app.event.app.AppListResult;

class AppListCallback extends EventApiHandler<AppListResponse, AppListResult> {

    final AppListManager manager;

    AppListCallback(AppListManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(AppListResponse apiResult, String rawResponse) {


        // The list is saved before posting, so a subscriber that calls loadAppList already sees
        // the new list.
        AppListManager.saveAppList(apiResult);

        // The status is always 0 here, with an empty message.
        AppListResult appListResult = new AppListResult(0,"");
        appListResult.data = apiResult;
        de.greenrobot.event.EventBus.getDefault().post(appListResult);
    }
}
