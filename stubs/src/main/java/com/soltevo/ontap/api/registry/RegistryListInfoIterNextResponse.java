/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.registry;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code registry-list-info-iter-next}.
 */
@Api("registry-list-info-iter-next")
public class RegistryListInfoIterNextResponse implements APIResponse<RegistryListInfoIterNextRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<RegistryPair> recordList;
    private Integer records;

    @Output("record-list")
    @Type("registry-pair[]")
    @Optional
    public void setRecordList(List<RegistryPair> recordList) {
        this.recordList = recordList;
    }

    public List<RegistryPair> getRecordList() {
        return recordList;
    }

    public RegistryListInfoIterNextResponse withRecordList(List<RegistryPair> recordList) {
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

    public RegistryListInfoIterNextResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }
}
