/*
 * Closes ProfileFragment's password dialog when its cancel icon is tapped; the dialog object is
 * kept and reused on the next opening.
 */
package com.taldazo.csplus_app.fragment;

import android.view.View;

class PasswordDialogCancelListener
        implements android.view.View.OnClickListener
    {
        final ProfileFragment fragment;

        PasswordDialogCancelListener(ProfileFragment f)
        {
            this.fragment = f;
        }

        @Override
        public void onClick(View v)
        {
            fragment.passwordDialog.dismiss();
        }
    }
