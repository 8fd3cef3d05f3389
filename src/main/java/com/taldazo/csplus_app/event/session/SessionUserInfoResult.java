/*
 * Result pairing the inherited code and message with one session user-info response in data, null
 * until assigned.
 */
package com.taldazo.csplus_app.event.session;

import com.taldazo.csplus_app.api.session.SessionUserInfoResponse;
import com.taldazo.csplus_app.event.ApiResult;

public class SessionUserInfoResult extends ApiResult {

    public SessionUserInfoResponse data;

    public SessionUserInfoResult(int code, String message) {
        super(code, message);
    }
}
