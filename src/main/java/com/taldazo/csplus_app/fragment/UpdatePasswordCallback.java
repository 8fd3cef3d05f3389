/*
 * Handles the reply to ProfileFragment.updatePassword. A non-negative status confirms with a
 * toast, closes the dialog, clears the saved passport and sends the user to LoginActivity to sign
 * in again. A negative status shows the server's message, and a network failure shows a toast.
 */
package com.taldazo.csplus_app.fragment;

import android.content.Intent;

import com.taldazo.csplus_app.activity.LoginActivity;
import com.taldazo.csplus_app.api.BaseResponse;
import com.taldazo.csplus_app.api.EventApiHandler;
import com.taldazo.csplus_app.event.ApiResult;
import com.taldazo.csplus_app.model.UserPassport;
import com.taldazo.csplus_app.request.AgentManager;
import com.taldazo.csplus_app.util.ToastUtil;
import com.taldazo.csplus_app.widget.PasswordDialog;

class UpdatePasswordCallback extends EventApiHandler<BaseResponse, ApiResult>
    {

        final ProfileFragment fragment;
        final PasswordDialog dialog;

        UpdatePasswordCallback(ProfileFragment f, PasswordDialog passworddialog)
        {
            this.fragment = f;
            this.dialog = passworddialog;
        }

        @Override
        public void onSuccess(BaseResponse response, String s)
        {
            if (response.getStatus() >= 0)
            {
                ToastUtil.showToast(fragment.getActivity(), "修改密码成功");
                dialog.dismiss();

                // Clearing the passport before opening LoginActivity means the old ticket is not
                // kept after the change.
                AgentManager.savePassport((UserPassport) null);
                Intent it = new Intent(fragment.getActivity(), LoginActivity.class);
                fragment.startActivity(it);
                fragment.getActivity().finish();
            }
            else
            {
                // The dialog stays open here so the fields can be corrected and resubmitted.
                ToastUtil.showToast(fragment.getActivity(), response.getMessage());
            }
        }

        @Override
        public void onHttpFailure(int i)
        {
            ToastUtil.showToast(fragment.getActivity(), "网络请求失败");
        }
    }
