/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.quota;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code quota-set-entry}.
 */
@Api("quota-set-entry")
public class QuotaSetEntryRequest implements APIRequest<QuotaSetEntryResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String qtree;
    private String quotaTarget;
    private String quotaType;
    private String volume;
    private Boolean performUserMapping;
    private String diskLimit;
    private String fileLimit;
    private String softDiskLimit;
    private String softFileLimit;
    private String threshold;

    @Input("qtree")
    @Type("string")
    @Optional
    public void setQtree(String qtree) {
        this.qtree = qtree;
    }

    public String getQtree() {
        return qtree;
    }

    public QuotaSetEntryRequest withQtree(String qtree) {
        this.qtree = qtree;
        return this;
    }

    @Input("quota-target")
    @Type("string")
    @Optional
    public void setQuotaTarget(String quotaTarget) {
        this.quotaTarget = quotaTarget;
    }

    public String getQuotaTarget() {
        return quotaTarget;
    }

    public QuotaSetEntryRequest withQuotaTarget(String quotaTarget) {
        this.quotaTarget = quotaTarget;
        return this;
    }

    @Input("quota-type")
    @Type("string")
    @Optional
    public void setQuotaType(String quotaType) {
        this.quotaType = quotaType;
    }

    public String getQuotaType() {
        return quotaType;
    }

    public QuotaSetEntryRequest withQuotaType(String quotaType) {
        this.quotaType = quotaType;
        return this;
    }

    @Input("volume")
    @Type("string")
    @Optional
    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVolume() {
        return volume;
    }

    public QuotaSetEntryRequest withVolume(String volume) {
        this.volume = volume;
        return this;
    }

    @Input("is-perform-user-mapping")
    @Type("boolean")
    @Optional
    public void setPerformUserMapping(Boolean performUserMapping) {
        this.performUserMapping = performUserMapping;
    }

    public Boolean isPerformUserMapping() {
        return performUserMapping;
    }

    public QuotaSetEntryRequest withPerformUserMapping(Boolean performUserMapping) {
        this.performUserMapping = performUserMapping;
        return this;
    }

    @Input("disk-limit")
    @Type("string")
    @Optional
    public void setDiskLimit(String diskLimit) {
        this.diskLimit = diskLimit;
    }

    public String getDiskLimit() {
        return diskLimit;
    }

    public QuotaSetEntryRequest withDiskLimit(String diskLimit) {
        this.diskLimit = diskLimit;
        return this;
    }

    @Input("file-limit")
    @Type("string")
    @Optional
    public void setFileLimit(String fileLimit) {
        this.fileLimit = fileLimit;
    }

    public String getFileLimit() {
        return fileLimit;
    }

    public QuotaSetEntryRequest withFileLimit(String fileLimit) {
        this.fileLimit = fileLimit;
        return this;
    }

    @Input("soft-disk-limit")
    @Type("string")
    @Optional
    public void setSoftDiskLimit(String softDiskLimit) {
        this.softDiskLimit = softDiskLimit;
    }

    public String getSoftDiskLimit() {
        return softDiskLimit;
    }

    public QuotaSetEntryRequest withSoftDiskLimit(String softDiskLimit) {
        this.softDiskLimit = softDiskLimit;
        return this;
    }

    @Input("soft-file-limit")
    @Type("string")
    @Optional
    public void setSoftFileLimit(String softFileLimit) {
        this.softFileLimit = softFileLimit;
    }

    public String getSoftFileLimit() {
        return softFileLimit;
    }

    public QuotaSetEntryRequest withSoftFileLimit(String softFileLimit) {
        this.softFileLimit = softFileLimit;
        return this;
    }

    @Input("threshold")
    @Type("string")
    @Optional
    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public String getThreshold() {
        return threshold;
    }

    public QuotaSetEntryRequest withThreshold(String threshold) {
        this.threshold = threshold;
        return this;
    }
}
