/*
 * Result carrying a list of FAQ search responses with the inherited code and message; the list
 * field starts null rather than empty.
 */
package com.taldazo.csplus_app.event.faq;

import com.taldazo.csplus_app.api.faq.FAQResultResponse;
import com.taldazo.csplus_app.event.ApiResult;

import java.util.List;

public class FaqSearchResult extends ApiResult {

    public List<FAQResultResponse> results;

    public FaqSearchResult(int code, String message) {
        super(code, message);
    }
}
