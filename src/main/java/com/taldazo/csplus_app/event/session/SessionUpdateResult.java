/*
 * Handled by UpdatedSessionFragment, which appends the sessions in order and keeps the last one's
 * updateTime as its paging cursor; the list starts empty, not null.
 */
package com.taldazo.csplus_app.event.session;

import com.taldazo.csplus_app.api.session.SessionListResponse;
import com.taldazo.csplus_app.event.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class SessionUpdateResult extends ApiResult {

    public List<SessionListResponse> sessions = new ArrayList<SessionListResponse>();

    public SessionUpdateResult(int code, String message) {
        super(code, message);
    }
}
