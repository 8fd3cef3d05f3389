package com.taldazo.csplus_app.api;

/**
 * Base of every reply parsed from a result: status below zero is a refusal, with its message.
 */
public class BaseResponse {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
