/*
 * Result for a session request carrying only the inherited code and message.
 */
package com.taldazo.csplus_app.event.session;

import com.taldazo.csplus_app.event.ApiResult;

public class SessionResult extends ApiResult {

    public SessionResult(int code, String message) {
        super(code, message);
    }
}
