/*
 * Finishes a logout sent by LogoutClickListener. A non-negative response status clears the saved
 * passport and replaces the current screen with LoginActivity; a network failure shows a toast.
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

class LogoutCallback extends EventApiHandler<BaseResponse, ApiResult>
    {

        final LogoutClickListener parent;

        LogoutCallback(LogoutClickListener f)
        {
            this.parent = f;
        }

        @Override
        public void onSuccess(BaseResponse response, String s)
        {
            // A negative status changes nothing and shows no message, so the user stays where they
            // are.
            if (response.getStatus() >= 0)
            {
                AgentManager.savePassport((UserPassport) null);
                Intent it = new Intent(parent.fragment.getActivity(), LoginActivity.class);
                parent.fragment.startActivity(it);
                // Finishing the host activity keeps the back button from returning to the
                // logged-out screen.
                parent.fragment.getActivity().finish();
            }
        }

        @Override
        public void onHttpFailure(int i)
        {
            ToastUtil.showToast(parent.fragment.getActivity(), "网络请求失败");
        }
    }
