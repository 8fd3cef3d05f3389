/*
 * Call record fields read from a response: src and dst, recordName, callDate, intodbdate, billSec,
 * agent name and history id, plus currentPosition, fileLength and state.
 */
package com.taldazo.csplus_app.bean;

import com.taldazo.csplus_app.api.BaseResponse;

public class PhoneCallBean extends BaseResponse {

    public int currentPosition;

    public int fileLength;

    public int state;

    public int completes;

    public String src;

    public String dst;

    public long intodbdate;

    public String recordName;

    public long callDate;

    public int billSec;

    public String agetnName;

    public int phoneHistoryId;

}
