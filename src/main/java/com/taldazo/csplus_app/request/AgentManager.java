/*
 * Keeps the signed-in agent's passport as Gson JSON under user_passport in the private agent
 * preferences, and sends login and token-binding requests through ApiClient. A successful login
 * reaches LoginCallback, which stores the ticket with savePassport. loadPassport and isLoggedIn
 * parse the stored value again on each call, with nothing cached in memory.
 */
package com.taldazo.csplus_app.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.taldazo.csplus_app.CsplusAppApplication;
import com.taldazo.csplus_app.api.ApiClient;
import com.taldazo.csplus_app.model.UserPassport;

public class AgentManager {

    private static AgentManager instance = new AgentManager();

    private AgentManager() {
    }

    public static AgentManager getInstance() {
        return instance;
    }

    /**
     * 保存票据
     */
    public static void savePassport(UserPassport userPassport) {
        // Passing null stores a null string, which SharedPreferences treats as removing the key,
        // so loadPassport then returns null and isLoggedIn returns false.
        String passportJson = null;
        if (userPassport != null) {
            passportJson = new Gson().toJson(userPassport);
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("user_passport", passportJson);
        editor.apply();

    }

    public static UserPassport loadPassport() {
        UserPassport up = null;
        String saved = getPrefs().getString("user_passport",
                null);
        // A missing or empty value yields null without any parsing.
        if (!TextUtils.isEmpty(saved)) {
            up = new Gson().fromJson(saved, UserPassport.class);
        }
        return up;

    }

    public static boolean isLoggedIn() {
        // Reads and parses the stored JSON each time it is called.
        return loadPassport() != null;
    }

    private static SharedPreferences getPrefs() {
        return CsplusAppApplication.getInstance().getSharedPreferences
                ("agent", Context.MODE_PRIVATE);
    }

    public void bindToken(String token){
        Bundle params = new Bundle();
        params.putString("token", token);
        // The reply goes to BindTokenCallback.
        ApiClient.send("agent/bindingToken", params, new BindTokenCallback(this));
    }

    public void login(String loginName, String password, String channel){
        Bundle params = new Bundle();
        params.putString("loginName", loginName);
        params.putString("password", password);
        params.putString("channel",channel);
        ApiClient.send("agent/login", params, new LoginCallback(this));
    }

}
