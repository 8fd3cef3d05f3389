/*
 * Builds and sends signed POST requests to the API host. buildParams adds common fields, adds the
 * ticket as _t when a stored passport has both a ticket and a secret key, and then signs every
 * field. buildUrl joins the host and the path. send chains the two and posts through one shared
 * AsyncHttpClient.
 */
package com.taldazo.csplus_app.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.taldazo.csplus_app.CsplusAppApplication;
import com.taldazo.csplus_app.model.UserPassport;
import com.taldazo.csplus_app.request.AgentManager;
import com.taldazo.csplus_app.util.AppVersionInfo;
import com.taldazo.csplus_app.util.DeviceUtils;
import com.taldazo.csplus_app.util.Md5Utils;
import com.taldazo.csplus_app.util.ValueFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * API请求生成器
 *
 */
public class ApiClient {

    /**
     * A single client instance serves every request, including the multipart uploads in
     * SessionMessageApi.
     */
    private static AsyncHttpClient httpClient = new AsyncHttpClient();
    /**
     * The host comes from the csplus.api system property and falls back to api.example.
     */
    private static final String API_DOMAIN = System.getProperty("csplus.api", "api.example");

    public static AsyncHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Keys are sorted so the result does not depend on Bundle iteration order. Pairs are joined
     * with no separator and the key is appended last; for a=1 and b=2 with key K the hashed text
     * is "a=1b=2K", assuming ValueFormatter.format leaves the values as 1 and 2. The text is then
     * passed to Md5Utils.md5.
     */
    private static String sign(Bundle params, String signKey) {
        List<String> keyList = new ArrayList<String>();
        for (String key : params.keySet()) {
            keyList.add(key);
        }
        Collections.sort(keyList);
        StringBuilder orgString = new StringBuilder();
        for (String key : keyList) {
            orgString.append(key).append('=')
                    .append(ValueFormatter.format(params.get(key)));
        }
        orgString.append(signKey);
        return Md5Utils.md5(orgString.toString());
    }

    /**
     * 根据请求参数【Bundle】生成【RequestParams】对象.
     */
    public  static RequestParams buildParams(Bundle params, String apiUrl) {
        // A null Bundle is replaced, so callers may pass no parameters. A non-null Bundle is
        // modified in place and gains the common fields below.
        if (params == null) {
            params = new Bundle();
        }

        // The passport is loaded on each call, so a stored login or logout takes effect on the
        // next request.
        UserPassport passport = AgentManager.loadPassport();
        // 用户识别信息，这个值可能为null
        String userTicket = null;
        // 用户私钥，用于对参数进行签名，这个值可能为null
        String userSecretKey = null;
        if (passport != null) {
            userTicket = passport.ticket;
            userSecretKey = passport.userSecretKey;
        }

        String sign;
        // Key choice: "agent/login" always gets the base key and no _t. A user whose ticket and
        // secret key are both non-empty gets _t and the base key followed by the secret. Every
        // other case gets the base key.
        if (apiUrl.equals("agent/login")) {
            sign = "YOUR_SIGN_KEY";
        } else if (!TextUtils.isEmpty(userTicket) && !TextUtils.isEmpty(userSecretKey))
        // 用户已登录，ticket和私钥都有值
        {
            // 登录接口不带_t参数
            if (apiUrl.equals("agent/login")) {
                sign = "YOUR_SIGN_KEY";
            } else {
                params.putString("_t", userTicket);
                sign = "YOUR_SIGN_KEY" + userSecretKey;
            }
        } else {
            sign = "YOUR_SIGN_KEY";
        }

        // 这两个接口暂无特殊处理
        if (!apiUrl.equals("u/getUserTicket") && apiUrl.equals("u/getAccessToken")) {
        }

        params.putString("_appId", "android");
        params.putString("_deviceNumber",
                DeviceUtils.getDeviceId(CsplusAppApplication.getInstance()));
        params.putString("_v",
                AppVersionInfo.getVersionName(CsplusAppApplication.getInstance()));
        // _s is the current time in milliseconds as a decimal string, so two otherwise identical
        // requests are signed over different text.
        params.putString("_s", String.valueOf(System.currentTimeMillis()));
        // Signing must come after every other put so that all fields are covered. _sig itself is
        // added after the hash is computed and is not part of it.
        params.putString("_sig", sign(params, sign));

        RequestParams urlParams = new RequestParams();
        // Copies every Bundle entry, _sig included, into the RequestParams that are posted.
        for (String key : params.keySet()) {
            urlParams.put(key, params.get(key));
        }

        return urlParams;
    }

    public static String buildUrl(String path) {
        return "https://" + API_DOMAIN + '/' + path;
    }

    public static void send(String apiUrl, Bundle params,
                            AsyncHttpResponseHandler mJsonResponseHandler) {
        String url = ApiClient.buildUrl(apiUrl);
        // apiUrl is the bare path here, which is the form buildParams compares against
        // "agent/login".
        RequestParams urlParams = ApiClient.buildParams(params, apiUrl);
        ApiClient.getHttpClient().post(url, urlParams,
                mJsonResponseHandler);

    }
}
