package com.taldazo.csplus_app.model;

/**
 * A push message naming the conversation that has news.
 */
public class ChatReceiverModel {
    public long appId;
    public long userId;
}
