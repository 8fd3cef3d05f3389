/*
 * Posts a session list reply as a SessionUpdateResult on the default greenrobot EventBus; the AI
 * list reply becomes a SessionListResult instead. Status 0 and an empty message are fixed because
 * the list callback receives only the list and text.
 */
package com.taldazo.csplus_app.request;

class SessionListCallback extends com.taldazo.csplus_app.api.EventApiHandler<com.taldazo.csplus_app.api.session.SessionListResponse, com.taldazo.csplus_app.event.session.SessionUpdateResult> {
    
    final com.taldazo.csplus_app.request.SessionApi manager;
    
    SessionListCallback(com.taldazo.csplus_app.request.SessionApi manager) {
        super();
        this.manager = manager;
    }
    
    @Override
    public void onListSuccess(java.util.List<com.taldazo.csplus_app.api.session.SessionListResponse> sessions, String text) {
        com.taldazo.csplus_app.event.session.SessionUpdateResult event = new com.taldazo.csplus_app.event.session.SessionUpdateResult(0, "");
        event.sessions = sessions;
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
