package com.taldazo.csplus_app.model;

/**
 * One question of the FAQ.
 */
public class FAQModel {
    public long id;
    public String question;
    public String answer;
}
