package com.taldazo.csplus_app.util;

/**
 * Formats a request value as it is signed: its string form, or "" for null.
 */
public class ValueFormatter {

    public static String format(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
