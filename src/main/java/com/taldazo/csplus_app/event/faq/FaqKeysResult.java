/*
 * Result carrying a list of FAQ key responses with the inherited code and message; keys starts
 * null, not empty.
 */
package com.taldazo.csplus_app.event.faq;

import com.taldazo.csplus_app.api.faq.FAQKeysResponse;
import com.taldazo.csplus_app.event.ApiResult;

import java.util.List;

public class FaqKeysResult extends ApiResult {

    public List<FAQKeysResponse> keys;

    public FaqKeysResult(int code, String message) {

        super(code, message);
    }
}
