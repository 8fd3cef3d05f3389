/*
 * User details for a session; the text fields default to empty strings, so absent values read as
 * empty rather than null, while numeric fields default to zero.
 */
package com.taldazo.csplus_app.api.session;

import com.taldazo.csplus_app.api.BaseResponse;

/**
 * 独立会话接口 -> 会话用户信息
 *
 */

public class SessionUserInfoResponse extends BaseResponse {

    public String appName = "";

    public String alias = "";

    public String ticketId = "";

    public String cellphone = "";

    public String email = "";

    public long createTime;

    public long updateTime;

    public int count;

    public long id;
}
