/*
 * Handles the agent/login reply: stores the returned ticket, posts a BasicResult with the reply's
 * status and message, then requests the app list.
 */
package com.taldazo.csplus_app.request;

import com.taldazo.csplus_app.api.EventApiHandler;
import com.taldazo.csplus_app.api.agent.LoginResponse;
import com.taldazo.csplus_app.event.common.BasicResult;

class LoginCallback extends EventApiHandler<LoginResponse, BasicResult> {

    final AgentManager agentManager;

    LoginCallback(AgentManager agentManager) {
        this.agentManager = agentManager;
    }

    @Override
    public void onSuccess(LoginResponse apiResult, String rawResponse) {
        BasicResult response = new BasicResult(
                apiResult.getStatus(), apiResult.getMessage());

        //保存登录票据
        AgentManager.savePassport(apiResult.ticket);
        // The ticket is saved before the event is posted, so subscribers that check isLoggedIn
        // already see the new passport.
        de.greenrobot.event.EventBus.getDefault().post(response);
        AppListManager.getInstance().fetchAppList();
    }
}
