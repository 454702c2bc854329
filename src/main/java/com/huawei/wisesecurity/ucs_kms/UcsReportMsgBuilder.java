/*
 * Report message builder whose event id is always the fixed string "UCS-KMS".
 */
package com.huawei.wisesecurity.ucs_kms;

import com.huawei.wisesecurity.kfs.ha.message.BaseReportMsgBuilder;

public class UcsReportMsgBuilder extends BaseReportMsgBuilder {
    /**
     * 上报的eventId
     *
     * @return eventId
     */
    @Override
    public String getEventId() {
        return "UCS-KMS";
    }
}
