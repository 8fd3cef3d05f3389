/*
 * Generic result with no payload beyond the inherited status code and message.
 */
package com.taldazo.csplus_app.event.common;

import com.taldazo.csplus_app.event.ApiResult;

public class BasicResult extends ApiResult {

    public BasicResult(int code, String message) {
        super(code, message);
    }
}
