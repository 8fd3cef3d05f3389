/*
 * Handles the agent/bindingToken reply sent by AgentManager.bindToken; its success override does
 * nothing, so a success stores nothing and posts no event from here.
 */
package com.taldazo.csplus_app.request;

import com.taldazo.csplus_app.api.EventApiHandler;
import com.taldazo.csplus_app.api.agent.LoginResponse;
import com.taldazo.csplus_app.event.common.BasicResult;

class BindTokenCallback extends EventApiHandler<LoginResponse, BasicResult> {

    final AgentManager agentManager;

    BindTokenCallback(AgentManager agentManager) {
        this.agentManager = agentManager;
    }

    @Override
    public void onSuccess(LoginResponse apiResult, String rawResponse) {
    }
}
