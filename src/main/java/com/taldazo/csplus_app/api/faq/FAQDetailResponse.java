/*
 * FAQ entry details, with question, answer, keyword, type and timestamps filled from the response;
 * id holds the FAQ detail id, as its comment notes.
 */
package com.taldazo.csplus_app.api.faq;

import com.taldazo.csplus_app.api.BaseResponse;

/**
 * FAQ详情
 */

public class FAQDetailResponse extends BaseResponse {

    public long id; //faqDetailId

    public String question;

    public long typeId;

    public long appId;

    public String alt;

    public long updateTime;

    public String keyword;

    public long createTime;

    public String answer; // faqAnswer

    public int type;


}
