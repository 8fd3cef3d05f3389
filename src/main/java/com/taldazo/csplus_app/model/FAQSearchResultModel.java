package com.taldazo.csplus_app.model;

import com.taldazo.csplus_app.api.faq.FAQResultResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Search results handed to the result screen in a Bundle.
 */
public class FAQSearchResultModel implements Serializable {
    public List<FAQResultResponse> faqResultResponses;
}
