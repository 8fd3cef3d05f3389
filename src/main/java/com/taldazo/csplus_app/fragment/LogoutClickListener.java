/*
 * Handles both buttons of the logout confirm dialog built in ProfileFragment.refreshData. Each tap
 * dismisses the dialog. Only the positive button also sends agent/logout with the saved ticket as
 * "_t", and LogoutCallback completes the logout.
 */
package com.taldazo.csplus_app.fragment;

import android.os.Bundle;
import android.view.View;

import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.api.ApiClient;
import com.taldazo.csplus_app.model.UserPassport;
import com.taldazo.csplus_app.request.AgentManager;
import com.taldazo.csplus_app.util.ConfirmDialog;

class LogoutClickListener
        implements android.view.View.OnClickListener
    {
        final ProfileFragment fragment;
        final ConfirmDialog confirmDialog;

        LogoutClickListener(ProfileFragment f, ConfirmDialog confirmdialog)
        {
            this.fragment = f;
            this.confirmDialog = confirmdialog;
        }

        @Override
        public void onClick(View v)
        {
            if (v.getId() == R.id.text_view_positive)
            {
                confirmDialog.dismissDialog();

                UserPassport up = AgentManager.loadPassport();
                // Without a saved passport no request is sent, so the confirmed logout does
                // nothing further.
                if (up != null)
                {
                    Bundle params = new Bundle();
                    params.putString("_t", up.ticket);
                    ApiClient.send("agent/logout", params, new LogoutCallback(this));
                }
            }
            else
            {
                confirmDialog.dismissDialog();
            }
        }
    }
