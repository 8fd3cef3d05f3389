package com.taldazo.csplus_app.api;

/**
 * The reply envelope {code, message, result}; code 0 is success, any other code an error.
 */
public class SystemError {
    private int code;
    private String message;
    private Object result;

    public SystemError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public Object getResult() {
        return result;
    }
}
