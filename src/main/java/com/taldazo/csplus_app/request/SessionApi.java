/*
 * Sends session requests through ApiClient and leaves each reply to its own callback, which posts
 * a result event on the default greenrobot EventBus. Every request method packs its ids or
 * timestamp into a Bundle under fixed keys, names an endpoint path and passes a fresh callback
 * that holds this instance. The methods return nothing, so a caller has to subscribe to the
 * matching event class to see the result. getInstance hands out one shared instance, created when
 * the class loads.
 */
package com.taldazo.csplus_app.request;

public class SessionApi {
    private static com.taldazo.csplus_app.request.SessionApi defaultInstance;
    private static com.taldazo.csplus_app.request.SessionApi instance;
    
    static {
        com.taldazo.csplus_app.request.SessionApi.instance = null;
        com.taldazo.csplus_app.request.SessionApi.defaultInstance = new com.taldazo.csplus_app.request.SessionApi();
    }
    
    /**
     * instance starts null and is filled from defaultInstance on the first call, so every call
     * returns the same object built in the static block.
     */
    public static com.taldazo.csplus_app.request.SessionApi getInstance() {
        if (com.taldazo.csplus_app.request.SessionApi.instance == null) {
            com.taldazo.csplus_app.request.SessionApi.instance = com.taldazo.csplus_app.request.SessionApi.defaultInstance;
        }
        return com.taldazo.csplus_app.request.SessionApi.instance;
    }
    
    /**
     * The AI list and the plain list send the same appId and endTimestamp keys but use different
     * paths and post different events: SessionListResult here, SessionUpdateResult from
     * requestSessionList.
     */
    public void requestAiSessionList(long appId, long endTimestamp) {
        android.os.Bundle params = new android.os.Bundle();
        params.putLong("appId", appId);
        params.putLong("endTimestamp", endTimestamp);
        com.taldazo.csplus_app.api.ApiClient.send("session/getAISessionList", params, new com.taldazo.csplus_app.request.AiSessionListCallback(this));
    }
    
    public void requestEndWithSession(long appId, long userId) {
        android.os.Bundle params = new android.os.Bundle();
        params.putLong("userId", userId);
        params.putLong("appId", appId);
        com.taldazo.csplus_app.api.ApiClient.send("session/getEndWithSession", params, new com.taldazo.csplus_app.request.EndSessionCallback(this));
    }
    
    public void requestRobotToAgent(long userId, long appId) {
        android.os.Bundle params = new android.os.Bundle();
        params.putLong("userId", userId);
        params.putLong("appId", appId);
        com.taldazo.csplus_app.api.ApiClient.send("session/robotToAgent", params, new com.taldazo.csplus_app.request.RobotToAgentCallback(this));
    }
    
    public void requestSessionList(long appId, long endTimestamp) {
        android.os.Bundle params = new android.os.Bundle();
        params.putLong("appId", appId);
        params.putLong("endTimestamp", endTimestamp);
        com.taldazo.csplus_app.api.ApiClient.send("session/getSessionList", params, new com.taldazo.csplus_app.request.SessionListCallback(this));
    }
    
    public void requestUserInfo(long userId, long appId) {
        android.os.Bundle params = new android.os.Bundle();
        params.putLong("userId", userId);
        params.putLong("appId", appId);
        com.taldazo.csplus_app.api.ApiClient.send("session/getUserInfo", params, new com.taldazo.csplus_app.request.SessionUserInfoCallback(this));
    }
}
