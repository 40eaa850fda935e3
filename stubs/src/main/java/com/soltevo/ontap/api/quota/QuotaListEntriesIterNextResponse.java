/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.quota;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code quota-list-entries-iter-next}.
 */
@Api("quota-list-entries-iter-next")
public class QuotaListEntriesIterNextResponse implements APIResponse<QuotaListEntriesIterNextRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<QuotaEntry> recordList;
    private Integer records;

    @Output("record-list")
    @Type("quota-entry[]")
    @Optional
    public void setRecordList(List<QuotaEntry> recordList) {
        this.recordList = recordList;
    }

    public List<QuotaEntry> getRecordList() {
        return recordList;
    }

    public QuotaListEntriesIterNextResponse withRecordList(List<QuotaEntry> recordList) {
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

    public QuotaListEntriesIterNextResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }
}
