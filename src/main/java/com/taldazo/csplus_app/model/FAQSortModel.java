package com.taldazo.csplus_app.model;

import java.util.List;

/**
 * The questions of one FAQ category.
 */
public class FAQSortModel {
    public String typeName;
    public List<FAQModel> faqList;
}
