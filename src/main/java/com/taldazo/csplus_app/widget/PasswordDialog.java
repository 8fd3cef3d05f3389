package com.taldazo.csplus_app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Dialog for changing the password. The caller sets its content view; it has no title bar.
 */
public class PasswordDialog extends Dialog {

    public PasswordDialog(Context context) {
        super(context);
        // Must come before setContentView, which the caller does next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
