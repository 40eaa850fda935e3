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
 * Request of the ZAPI {@code quota-get-entry}.
 */
@Api("quota-get-entry")
public class QuotaGetEntryRequest implements APIRequest<QuotaGetEntryResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String qtree;
    private String quotaTarget;
    private String quotaType;
    private String volume;

    @Input("qtree")
    @Type("string")
    @Optional
    public void setQtree(String qtree) {
        this.qtree = qtree;
    }

    public String getQtree() {
        return qtree;
    }

    public QuotaGetEntryRequest withQtree(String qtree) {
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

    public QuotaGetEntryRequest withQuotaTarget(String quotaTarget) {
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

    public QuotaGetEntryRequest withQuotaType(String quotaType) {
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

    public QuotaGetEntryRequest withVolume(String volume) {
        this.volume = volume;
        return this;
    }
}
