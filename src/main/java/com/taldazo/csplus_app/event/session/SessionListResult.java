/*
 * Delivered to CreatedSessionFragment's event handler, which calls sessions.size() directly; the
 * list starts empty, so a result with no entries reads as zero.
 */
package com.taldazo.csplus_app.event.session;

import com.taldazo.csplus_app.api.session.SessionListResponse;
import com.taldazo.csplus_app.event.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class SessionListResult extends ApiResult {

    public List<SessionListResponse> sessions = new ArrayList<SessionListResponse>();

    public SessionListResult(int code, String message) {
        super(code, message);
    }
}
