/*
 * Login response carrying the passport returned in ticket; extra JSON fields are skipped rather
 * than failing deserialization.
 */
package com.taldazo.csplus_app.api.agent;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.taldazo.csplus_app.api.BaseResponse;
import com.taldazo.csplus_app.model.UserPassport;

/**
 * Agent端 登录获取 令牌信息
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResponse extends BaseResponse {

    public UserPassport ticket;
}
