/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.cifs;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code cifs-share-list-iter-next}.
 */
@Api("cifs-share-list-iter-next")
public class CifsShareListIterNextResponse implements APIResponse<CifsShareListIterNextRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<CifsShareInfo> cifsShares;
    private List<CifsShareInfo> recordList;
    private Integer records;

    @Output("cifs-shares")
    @Type("cifs-share-info[]")
    @Optional
    public void setCifsShares(List<CifsShareInfo> cifsShares) {
        this.cifsShares = cifsShares;
    }

    public List<CifsShareInfo> getCifsShares() {
        return cifsShares;
    }

    public CifsShareListIterNextResponse withCifsShares(List<CifsShareInfo> cifsShares) {
        this.cifsShares = cifsShares;
        return this;
    }

    @Output("record-list")
    @Type("cifs-share-info[]")
    @Optional
    public void setRecordList(List<CifsShareInfo> recordList) {
        this.recordList = recordList;
    }

    public List<CifsShareInfo> getRecordList() {
        return recordList;
    }

    public CifsShareListIterNextResponse withRecordList(List<CifsShareInfo> recordList) {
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

    public CifsShareListIterNextResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }
}
