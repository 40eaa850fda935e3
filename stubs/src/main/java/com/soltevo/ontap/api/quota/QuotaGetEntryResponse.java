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

/**
 * Response of the ZAPI {@code quota-get-entry}.
 */
@Api("quota-get-entry")
public class QuotaGetEntryResponse implements APIResponse<QuotaGetEntryRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private String diskLimit;
    private String fileLimit;
    private String softDiskLimit;
    private String softFileLimit;
    private String threshold;
    private Boolean performUserMapping;
    private QuotaError quotaError;

    @Output("disk-limit")
    @Type("string")
    @Optional
    public void setDiskLimit(String diskLimit) {
        this.diskLimit = diskLimit;
    }

    public String getDiskLimit() {
        return diskLimit;
    }

    public QuotaGetEntryResponse withDiskLimit(String diskLimit) {
        this.diskLimit = diskLimit;
        return this;
    }

    @Output("file-limit")
    @Type("string")
    @Optional
    public void setFileLimit(String fileLimit) {
        this.fileLimit = fileLimit;
    }

    public String getFileLimit() {
        return fileLimit;
    }

    public QuotaGetEntryResponse withFileLimit(String fileLimit) {
        this.fileLimit = fileLimit;
        return this;
    }

    @Output("soft-disk-limit")
    @Type("string")
    @Optional
    public void setSoftDiskLimit(String softDiskLimit) {
        this.softDiskLimit = softDiskLimit;
    }

    public String getSoftDiskLimit() {
        return softDiskLimit;
    }

    public QuotaGetEntryResponse withSoftDiskLimit(String softDiskLimit) {
        this.softDiskLimit = softDiskLimit;
        return this;
    }

    @Output("soft-file-limit")
    @Type("string")
    @Optional
    public void setSoftFileLimit(String softFileLimit) {
        this.softFileLimit = softFileLimit;
    }

    public String getSoftFileLimit() {
        return softFileLimit;
    }

    public QuotaGetEntryResponse withSoftFileLimit(String softFileLimit) {
        this.softFileLimit = softFileLimit;
        return this;
    }

    @Output("threshold")
    @Type("string")
    @Optional
    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public String getThreshold() {
        return threshold;
    }

    public QuotaGetEntryResponse withThreshold(String threshold) {
        this.threshold = threshold;
        return this;
    }

    @Output("is-perform-user-mapping")
    @Type("boolean")
    @Optional
    public void setPerformUserMapping(Boolean performUserMapping) {
        this.performUserMapping = performUserMapping;
    }

    public Boolean isPerformUserMapping() {
        return performUserMapping;
    }

    public QuotaGetEntryResponse withPerformUserMapping(Boolean performUserMapping) {
        this.performUserMapping = performUserMapping;
        return this;
    }

    @Output("quota-error")
    @Type("quota-error")
    @Optional
    public void setQuotaError(QuotaError quotaError) {
        this.quotaError = quotaError;
    }

    public QuotaError getQuotaError() {
        return quotaError;
    }

    public QuotaGetEntryResponse withQuotaError(QuotaError quotaError) {
        this.quotaError = quotaError;
        return this;
    }
}
