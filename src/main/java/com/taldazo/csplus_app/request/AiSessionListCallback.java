/*
 * Turns a successful AI session list reply into a SessionListResult and posts it on the default
 * greenrobot EventBus, so every subscriber to that event class receives the sessions. The list
 * callback gets no single response object, so the event is built with status 0 and an empty
 * message.
 */
package com.taldazo.csplus_app.request;

class AiSessionListCallback extends com.taldazo.csplus_app.api.EventApiHandler<com.taldazo.csplus_app.api.session.SessionListResponse, com.taldazo.csplus_app.event.session.SessionListResult> {
    
    final com.taldazo.csplus_app.request.SessionApi manager;
    
    AiSessionListCallback(com.taldazo.csplus_app.request.SessionApi manager) {
        super();
        this.manager = manager;
    }
    
    @Override
    public void onListSuccess(java.util.List<com.taldazo.csplus_app.api.session.SessionListResponse> sessions, String text) {
        com.taldazo.csplus_app.event.session.SessionListResult event = new com.taldazo.csplus_app.event.session.SessionListResult(0, "");
        event.sessions = sessions;
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
