/*
 * Response body for an application detail request; the detail is read into csAppDetail, and
 * unknown JSON properties are ignored.
 */
package com.taldazo.csplus_app.api.agent;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.taldazo.csplus_app.api.BaseResponse;
import com.taldazo.csplus_app.model.AppDetail;

/**
 * 应用详情
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplicationDetailsResponse extends BaseResponse {

    public AppDetail csAppDetail;
}
