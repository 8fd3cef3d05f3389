/*
 * Fills the profile screen from the agent-info response that ProfileFragment.loadAgentInfo
 * requests. The avatar, name, phone number and formatted creation time go straight into the
 * fragment's views, and an HTTP failure shows a network-error toast.
 */
package com.taldazo.csplus_app.fragment;

import com.taldazo.csplus_app.api.EventApiHandler;
import com.taldazo.csplus_app.api.agent.MyInfoResponse;
import com.taldazo.csplus_app.event.ApiResult;
import com.taldazo.csplus_app.util.TimeUtils;
import com.taldazo.csplus_app.util.ToastUtil;

class AgentInfoCallback extends EventApiHandler<MyInfoResponse, ApiResult>
    {

        final ProfileFragment fragment;

        AgentInfoCallback(ProfileFragment f)
        {
            this.fragment = f;
        }

        @Override
        public void onSuccess(MyInfoResponse response, String s)
        {
            fragment.loadAvatar(response.portrait);
            fragment.nameText.setText(response.agentName);
            fragment.cellphoneText.setText(response.cellphone);
            fragment.createTimeText.setText(TimeUtils.formatTimestamp(response.createTime));
            // The status label is written only for status 1; any other value leaves whatever text
            // the layout already holds.
            if (response.status == 1)
            {
                fragment.statusText.setText("坐席账号");
            }
        }

        @Override
        public void onHttpFailure(int i)
        {
            ToastUtil.showToast(fragment.getActivity(), "网络请求失败");
        }
    }
