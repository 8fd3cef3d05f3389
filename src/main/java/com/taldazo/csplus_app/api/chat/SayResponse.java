package com.taldazo.csplus_app.api.chat;

import com.taldazo.csplus_app.api.BaseResponse;

/**
 * Agent 会话消息回应
 */

public class SayResponse extends BaseResponse {

    //数据为空

}
