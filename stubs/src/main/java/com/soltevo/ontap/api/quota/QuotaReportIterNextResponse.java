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
 * Response of the ZAPI {@code quota-report-iter-next}.
 */
@Api("quota-report-iter-next")
public class QuotaReportIterNextResponse implements APIResponse<QuotaReportIterNextRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<QuotaInfo> quotas;
    private Integer records;

    @Output("quotas")
    @Type("quota-info[]")
    @Optional
    public void setQuotas(List<QuotaInfo> quotas) {
        this.quotas = quotas;
    }

    public List<QuotaInfo> getQuotas() {
        return quotas;
    }

    public QuotaReportIterNextResponse withQuotas(List<QuotaInfo> quotas) {
        this.quotas = quotas;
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

    public QuotaReportIterNextResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }
}
