/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snapvault;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code snapvault-secondary-relationship-status-list-iter-next}.
 */
@Api("snapvault-secondary-relationship-status-list-iter-next")
public class SnapvaultSecondaryRelationshipStatusListIterNextRequest implements APIRequest<SnapvaultSecondaryRelationshipStatusListIterNextResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private Integer maximum;
    private String tag;

    @Input("maximum")
    @Type("integer")
    @Optional
    public void setMaximum(Integer maximum) {
        this.maximum = maximum;
    }

    public Integer getMaximum() {
        return maximum;
    }

    public SnapvaultSecondaryRelationshipStatusListIterNextRequest withMaximum(Integer maximum) {
        this.maximum = maximum;
        return this;
    }

    @Input("tag")
    @Type("string")
    @Optional
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public SnapvaultSecondaryRelationshipStatusListIterNextRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }
}
