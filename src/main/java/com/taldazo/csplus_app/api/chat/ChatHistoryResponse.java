/*
 * Chat history response; chatLogList starts empty, so a reply without the list gives an empty list
 * rather than null, and jPushStatus accompanies it.
 */
package com.taldazo.csplus_app.api.chat;

import com.taldazo.csplus_app.api.BaseResponse;
import com.taldazo.csplus_app.model.ChatModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Agent端 获取会话详情
 *
 */
public class ChatHistoryResponse extends BaseResponse {

    public List<ChatModel> chatLogList = new ArrayList<ChatModel>();

    public int jPushStatus;
}
