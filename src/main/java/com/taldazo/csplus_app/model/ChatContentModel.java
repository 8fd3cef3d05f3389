package com.taldazo.csplus_app.model;

/**
 * chatContent of a picture or voice message: its url, and attr, "width,height" for a picture or
 * the length in seconds for a voice.
 */
public class ChatContentModel {
    public String url;
    public String attr;
}
