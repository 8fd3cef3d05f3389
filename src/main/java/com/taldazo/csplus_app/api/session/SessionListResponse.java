/*
 * One session in the agent's session list, holding a chatLog entry plus the session's ids and
 * times; ticketId and userName default to empty strings instead of null.
 */
package com.taldazo.csplus_app.api.session;

import com.taldazo.csplus_app.api.BaseResponse;
import com.taldazo.csplus_app.model.ChatModel;

/**
 * Agent端 独立会话详情
 */

public class SessionListResponse extends BaseResponse {

    public ChatModel chatLog;

    public String ticketId = "";

    public String userName = "";

    public long id;

    public long updateTime;

    public long appId;

    public long createTime;

    public long userId;
}
