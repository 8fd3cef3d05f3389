package com.taldazo.csplus_app.utils;

/**
 * Checks of a login name.
 */
public class ValidationUtils {

    /** A mainland mobile number: 11 digits starting with 1 and a digit from 3 to 9. */
    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(String text) {
        return text != null && text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
