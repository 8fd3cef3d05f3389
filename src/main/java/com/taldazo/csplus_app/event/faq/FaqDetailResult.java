/*
 * Result pairing the inherited code and message with one FAQ detail response in data, null until
 * assigned.
 */
package com.taldazo.csplus_app.event.faq;

import com.taldazo.csplus_app.api.faq.FAQDetailResponse;
import com.taldazo.csplus_app.event.ApiResult;

public class FaqDetailResult extends ApiResult {

    public FAQDetailResponse data;

    public FaqDetailResult(int code, String message) {
        super(code, message);
    }
}
