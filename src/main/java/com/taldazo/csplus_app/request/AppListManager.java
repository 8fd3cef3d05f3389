/*
 * Caches the app list as Gson JSON under app_list in the private app preferences and requests it
 * from app/getAppListByAgent. AppListCallback saves the result with saveAppList before posting it.
 * The save and load methods are static and work without the singleton, which only fetchAppList
 * needs.
 */
package com.taldazo.csplus_app.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.taldazo.csplus_app.CsplusAppApplication;
import com.taldazo.csplus_app.api.ApiClient;
import com.taldazo.csplus_app.api.app.AppListResponse;

public class AppListManager {



    private static AppListManager instance = new AppListManager();

    private AppListManager(){

    }

    public static AppListManager getInstance(){
        return instance;
    }

    /**
     * 保存应用列表
     */
    public static void saveAppList(AppListResponse appListResponse) {
        String appListResponseJson = null;
        // A null response stores null, which SharedPreferences treats as removing the key, so
        // loadAppList then returns null.
        if (appListResponse != null) {
            appListResponseJson = new Gson().toJson(appListResponse);
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("app_list", appListResponseJson);
        editor.apply();

    }

    public static AppListResponse loadAppList() {
        AppListResponse appListResponse = null;
        String saved = getPrefs().getString("app_list",
                null);
        // A missing or empty cache gives null.
        if (!TextUtils.isEmpty(saved)) {
            appListResponse = new Gson().fromJson(saved, AppListResponse.class);
        }
        return appListResponse;

    }

    private static SharedPreferences getPrefs() {
        return CsplusAppApplication.getInstance().getSharedPreferences
                ("app", Context.MODE_PRIVATE);
    }

    /**
     * 请求获得App列表
     */
    public void fetchAppList() {

        // The request carries no parameters of its own.
        Bundle params = new Bundle();
        ApiClient.send("app/getAppListByAgent", params,
                new AppListCallback(this));
    }
}
