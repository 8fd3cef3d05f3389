/*
 * Answers SessionApi.requestUserInfo by posting a SessionUserInfoResult on the default greenrobot
 * EventBus. The event copies the server's status and message and keeps the full
 * SessionUserInfoResponse in its data field, where subscribers read the user details.
 */
package com.taldazo.csplus_app.request;

class SessionUserInfoCallback extends com.taldazo.csplus_app.api.EventApiHandler<com.taldazo.csplus_app.api.session.SessionUserInfoResponse, com.taldazo.csplus_app.event.session.SessionUserInfoResult> {
    
    final com.taldazo.csplus_app.request.SessionApi manager;
    
    SessionUserInfoCallback(com.taldazo.csplus_app.request.SessionApi manager) {
        super();
        this.manager = manager;
    }
    
    @Override
    public void onSuccess(com.taldazo.csplus_app.api.session.SessionUserInfoResponse response, String text) {
        com.taldazo.csplus_app.event.session.SessionUserInfoResult event = new com.taldazo.csplus_app.event.session.SessionUserInfoResult(response.getStatus(), response.getMessage());
        event.data = response;
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
