package com.taldazo.csplus_app.model;

/**
 * An app the agent serves.
 */
public class AppDetail {
    public long id;
    public String appName;
    public long createTime;
    public long updateTime;
}
