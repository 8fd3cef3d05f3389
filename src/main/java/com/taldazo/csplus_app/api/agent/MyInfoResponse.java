/*
 * Agent profile response whose plain fields are filled by deserialization; unlike its siblings it
 * has no annotation to ignore unknown JSON properties.
 */
package com.taldazo.csplus_app.api.agent;

import com.taldazo.csplus_app.api.BaseResponse;

/**
 * Agent端 获取客服信息
 */

public class MyInfoResponse extends BaseResponse {

    public long id;

    public String agentName;

    public String cellphone;

    public String portrait;

    public long appId;

    public long updateTime;

    public long createTime;

    public int status;
}
