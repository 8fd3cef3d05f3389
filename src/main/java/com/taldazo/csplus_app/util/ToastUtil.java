package com.taldazo.csplus_app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * ToastUtils under the name some callers use, with show as another name for showToast, and
 * hiding the keyboard.
 */
public class ToastUtil extends ToastUtils {

    public static void show(Context context, String text) {
        showToast(context, text);
    }

    public static void hideKeyboard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
