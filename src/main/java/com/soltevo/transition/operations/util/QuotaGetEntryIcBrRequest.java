package com.soltevo.transition.operations.util;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the quota-get-entry call on 7-Mode systems whose answer carries the perform-user-mapping
 * output, answered by {@link QuotaGetEntryIcBrResponse}.
 */
@Api("quota-get-entry")
public class QuotaGetEntryIcBrRequest implements APIRequest<QuotaGetEntryIcBrResponse>, Serializable {

    /**
     * Fixed at 1L. Serialized forms stay compatible only while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * All four inputs are optional. A field left unset stays null.
     */
    private String qtree;
    private String quotaTarget;
    private String quotaType;
    private String volume;

    /**
     * The input annotations sit on the setter, not on the with-method.
     */
    @Input("qtree")
    @Type("string")
    @Optional
    public void setQtree(String qtree) {
        this.qtree = qtree;
    }

    public String getQtree() {
        return qtree;
    }

    /**
     * Sets the same field as setQtree and returns this, so requests can be built in one chain. The
     * other with-methods work the same way.
     */
    public QuotaGetEntryIcBrRequest withQtree(String qtree) {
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

    public QuotaGetEntryIcBrRequest withQuotaTarget(String quotaTarget) {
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

    public QuotaGetEntryIcBrRequest withQuotaType(String quotaType) {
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

    public QuotaGetEntryIcBrRequest withVolume(String volume) {
        this.volume = volume;
        return this;
    }
}
