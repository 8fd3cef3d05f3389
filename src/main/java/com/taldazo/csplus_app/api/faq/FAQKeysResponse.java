/*
 * Keyword record for FAQ searches, holding the query text with its id, app and update time.
 */
package com.taldazo.csplus_app.api.faq;

import com.taldazo.csplus_app.api.BaseResponse;

/**
 * FAQ关键词信息
 *
 */

public class FAQKeysResponse extends BaseResponse {

    public long id; // faqkey

    public long appId;

    public long updateTime;

    public String queryContent;
}
