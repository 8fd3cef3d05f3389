/*
 * Fills the application details screen from an API response. The app name goes to both the title
 * bar and the title text, and the create and update times are formatted into the two text fields
 * below. An HTTP failure shows a toast instead.
 */
package com.taldazo.csplus_app.activity;

import com.taldazo.csplus_app.api.agent.ApplicationDetailsResponse;
import com.taldazo.csplus_app.api.EventApiHandler;
import com.taldazo.csplus_app.util.TimeUtils;
import com.taldazo.csplus_app.util.ToastUtil;

class ApplicationDetailsCallback extends EventApiHandler<ApplicationDetailsResponse, Object> {
    final ApplicationDetailsActivity activity;

    ApplicationDetailsCallback(ApplicationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApplicationDetailsResponse response, final String refId) {
        activity.titleBar.setTitle(response.csAppDetail.appName);
        activity.titleText.setText(response.csAppDetail.appName);
        activity.subtitleText.setText(TimeUtils.formatTimestamp(response.csAppDetail.createTime));
        activity.descText.setText(TimeUtils.formatTimestamp(response.csAppDetail.updateTime));
    }

    @Override
    public void onHttpFailure(int statusCode) {
        // The status code is not read, so every HTTP failure shows the same fixed message.
        ToastUtil.show(activity.getApplication(), "\u8bf7\u6c42\u7f51\u7edc\u5931\u8d25");
    }
}
