/*
 * Result pairing the inherited code and message with a single FAQ response in data, null until
 * assigned.
 */
package com.taldazo.csplus_app.event.faq;

import com.taldazo.csplus_app.api.faq.FAQResponse;
import com.taldazo.csplus_app.event.ApiResult;

public class FaqResult extends ApiResult {

    public FAQResponse data;

    public FaqResult(int code, String message) {
        super(code, message);
    }
}
