/*
 * Result pairing the inherited code and message with an app-list response, null until assigned.
 */
package com.taldazo.csplus_app.event.app;

import com.taldazo.csplus_app.api.app.AppListResponse;
import com.taldazo.csplus_app.event.ApiResult;

public class AppListResult extends ApiResult {

    public AppListResponse data;

    public AppListResult(int code, String message) {
        super(code, message);
    }
}
