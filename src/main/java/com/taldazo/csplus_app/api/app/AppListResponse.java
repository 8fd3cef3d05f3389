/*
 * Response listing application details; csAppDetails starts as an empty list, so a reply that
 * omits the array leaves an empty list rather than null.
 */
package com.taldazo.csplus_app.api.app;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.taldazo.csplus_app.api.BaseResponse;
import com.taldazo.csplus_app.model.AppDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用列表
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppListResponse extends BaseResponse {

	public List<AppDetail> csAppDetails = new ArrayList<AppDetail>();

}
