package com.taldazo.csplus_app.model;

import java.util.List;

/**
 * chatContent of an auto-FAQ card: the recommended answer and similar questions.
 */
public class ChatAutoFAQModel {
    public FAQModel recommendedFAQ;
    public List<FAQModel> similarFAQList;
}
