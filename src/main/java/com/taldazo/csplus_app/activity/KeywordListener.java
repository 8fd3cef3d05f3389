/*
 * Single-method callback that receives a chosen keyword string.
 */
package com.taldazo.csplus_app.activity;

public interface KeywordListener {
    public void onKeywordSelected(String keyword);
}
