/*
 * Result with no payload of its own, only the inherited code and message.
 */
package com.taldazo.csplus_app.event.session;

import com.taldazo.csplus_app.event.ApiResult;

public class SessionStatusResult extends ApiResult {

    public SessionStatusResult(int code, String message) {
        super(code, message);
    }
}
