/*
 * Sends the FAQ requests for one app through ApiClient; each method builds its own parameter
 * Bundle and names its own callback class for the reply.
 */
package com.taldazo.csplus_app.request;

import android.os.Bundle;

import com.taldazo.csplus_app.api.ApiClient;

public class FaqManager {

    private static FaqManager instance = new FaqManager();

    public static FaqManager getInstance() {
        return instance;
    }


    /**
     * 请求常见问题列表
     */
    public void loadFaqList(long appId) {
        // Only the app id is sent, and FaqResponseCallback handles the reply.
        Bundle params = new Bundle();
        params.putLong("appId", appId);
        ApiClient.send("faq/getFAQListByType", params,
                new FaqResponseCallback(this));
    }

    /**
     * 根据faq id 获取FAQModel对象
     */
    public void loadFaqInfo(long appId, long faqId) {
        // Both ids go to faq/getFAQInfo, and FaqDetailCallback takes the reply.
        Bundle params = new Bundle();
        params.putLong("faqId", faqId);
        params.putLong("appId", appId);
        ApiClient.send("faq/getFAQInfo", params,
                new FaqDetailCallback(this));
    }

    /**
     * 根据搜索内容查询FAQ对象
     */
    public void searchFaq(long appId, String queryContent) {
        // The query text is sent as given, together with the app id, and FaqResultCallback takes
        // the reply.
        Bundle params = new Bundle();
        params.putLong("appId", appId);
        params.putString("queryContent", queryContent);
        ApiClient.send("faq/getFAQListBySearch", params,
                new FaqResultCallback(this));
    }

    /**
     * 获取关键字列表。
     */
    public void loadKeywords(long appId, String inputText) {
        // The text typed so far goes as inputText, and replies go to FaqKeysCallback.
        Bundle params = new Bundle();
        params.putLong("appId", appId);
        params.putString("inputText", inputText);
        ApiClient.send("faq/getKeywordList", params,
                new FaqKeysCallback(this));
    }
}
