/*
 * Relays the reply to SessionApi.requestRobotToAgent as a SessionStatusResult on the default
 * greenrobot EventBus. The event carries only the server's status and message, so subscribers to
 * that event class learn the outcome and nothing else.
 */
package com.taldazo.csplus_app.request;

class RobotToAgentCallback extends com.taldazo.csplus_app.api.EventApiHandler<com.taldazo.csplus_app.api.BaseResponse, com.taldazo.csplus_app.event.session.SessionStatusResult> {
    
    final com.taldazo.csplus_app.request.SessionApi manager;
    
    RobotToAgentCallback(com.taldazo.csplus_app.request.SessionApi manager) {
        super();
        this.manager = manager;
    }
    
    @Override
    public void onSuccess(com.taldazo.csplus_app.api.BaseResponse response, String text) {
        com.taldazo.csplus_app.event.session.SessionStatusResult event = new com.taldazo.csplus_app.event.session.SessionStatusResult(response.getStatus(), response.getMessage());
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
