/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snapvault;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code snapvault-secondary-relationship-status-list-iter-next}.
 */
@Api("snapvault-secondary-relationship-status-list-iter-next")
public class SnapvaultSecondaryRelationshipStatusListIterNextResponse implements APIResponse<SnapvaultSecondaryRelationshipStatusListIterNextRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<SnapvaultStatusInfo> recordList;
    private Integer records;

    @Output("record-list")
    @Type("snapvault-status-info[]")
    @Optional
    public void setRecordList(List<SnapvaultStatusInfo> recordList) {
        this.recordList = recordList;
    }

    public List<SnapvaultStatusInfo> getRecordList() {
        return recordList;
    }

    public SnapvaultSecondaryRelationshipStatusListIterNextResponse withRecordList(List<SnapvaultStatusInfo> recordList) {
        this.recordList = recordList;
        return this;
    }

    @Output("records")
    @Type("integer")
    @Optional
    public void setRecords(Integer records) {
        this.records = records;
    }

    public Integer getRecords() {
        return records;
    }

    public SnapvaultSecondaryRelationshipStatusListIterNextResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }
}
