package com.taldazo.csplus_app.model;

import android.graphics.Bitmap;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * One chat message, from the server's chat log or made on the device. The fields from isLocal on
 * are the device's own state of the row.
 */
public class ChatModel {
    public long id;
    /** 1 text, 2 picture, 4 voice, 5 text, 7 link card, 9 rating form, 10 transfer, 11 auto FAQ. */
    public int chatType;
    /** 1 customer, 2 agent, 3 system. */
    public int fromUser;
    public String chatContent;
    public String alt;
    public long createTime;
    public long updateTime;
    public String fromView;

    public boolean isLocal;
    @JsonIgnore
    public Bitmap bitmap;
    public String voiceFileName;
    /** Rows from the server were sent; a local row is marked by the reply to its send. */
    public boolean isSubmitSuccess = true;
    public boolean isSubmit;
    public float tempScore;
    public String tempLevelDetail;
    public int tempReason;
    public String tempEditReason;
}
