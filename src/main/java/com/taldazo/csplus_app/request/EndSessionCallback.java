/*
 * Relays the reply to SessionApi.requestEndWithSession as a SessionResult on the default
 * greenrobot EventBus. The event copies the server's status and message from the response and
 * carries no other data, so subscribers learn only the outcome.
 */
package com.taldazo.csplus_app.request;

class EndSessionCallback extends com.taldazo.csplus_app.api.EventApiHandler<com.taldazo.csplus_app.api.BaseResponse, com.taldazo.csplus_app.event.session.SessionResult> {
    
    final com.taldazo.csplus_app.request.SessionApi manager;
    
    EndSessionCallback(com.taldazo.csplus_app.request.SessionApi manager) {
        super();
        this.manager = manager;
    }
    
    @Override
    public void onSuccess(com.taldazo.csplus_app.api.BaseResponse response, String text) {
        com.taldazo.csplus_app.event.session.SessionResult event = new com.taldazo.csplus_app.event.session.SessionResult(response.getStatus(), response.getMessage());
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
