/*
 * Holds a link card's content as four strings, each null until set, behind plain getters and
 * setters. Implementing Serializable lets the whole card go into a Bundle or Intent extra.
 */
package com.taldazo.csplus_app.model;

import java.io.Serializable;

/**
 * chatContent of a link card.
 */
public class ChatURLModel implements Serializable {
    /**
     * Each field holds the reference as passed, null included; no setter checks or trims its
     * value.
     */
    private String imageURL;
    private String linkedURL;
    private String detailInfo;
    private String otherInfo;

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getLinkedURL() {
        return linkedURL;
    }

    public void setLinkedURL(String linkedURL) {
        this.linkedURL = linkedURL;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }
}
