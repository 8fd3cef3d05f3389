/*
 * One FAQ search hit with question, answer, category, keyword and timestamps; it implements
 * Serializable, so an instance can be written as a serialized object, and unknown JSON properties
 * are ignored.
 */
package com.taldazo.csplus_app.api.faq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.taldazo.csplus_app.api.BaseResponse;

import java.io.Serializable;

/**
 * FAQ搜索结果
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class FAQResultResponse extends BaseResponse implements Serializable {

    public String keyword;

    public long updateTime;

    public String alt;

    public int type;

    public long appId;

    public long categoryId;

    public String answer;

    public long createTime;

    public long id;

    public String question;

}
