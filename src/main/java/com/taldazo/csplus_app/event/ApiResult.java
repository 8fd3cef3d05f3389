/*
 * Shared base holding a request's numeric status code and message text.
 */
package com.taldazo.csplus_app.event;

public class ApiResult {

    public int code;
    public String message;

    public ApiResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
