package com.taldazo.csplus_app.model;

/**
 * chatContent of a transfer card; toServiceType "1" or "2" picks the wait estimate.
 */
public class ChatTransferModel {
    public String description;
    public String phoneService;
    public String toServiceType;
}
