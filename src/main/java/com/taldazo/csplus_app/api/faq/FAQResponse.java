/*
 * FAQ category response: faq holds the category models and starts empty when the reply omits them,
 * alongside an isSorted flag; unknown JSON fields are ignored.
 */
package com.taldazo.csplus_app.api.faq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.taldazo.csplus_app.api.BaseResponse;
import com.taldazo.csplus_app.model.FAQSortModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Agent端 FAQ分类
 *
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class FAQResponse extends BaseResponse {

    public int isSorted;

    public List<FAQSortModel> faq = new ArrayList<>();
}
