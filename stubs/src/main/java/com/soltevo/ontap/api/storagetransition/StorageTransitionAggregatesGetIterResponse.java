/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.storagetransition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code storage-transition-aggregates-get-iter}.
 */
@Api("storage-transition-aggregates-get-iter")
public class StorageTransitionAggregatesGetIterResponse implements APIResponse<StorageTransitionAggregatesGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<StorageTransitionAggrStatusInfo> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("storage-transition-aggr-status-info[]")
    @Optional
    public void setAttributesList(List<StorageTransitionAggrStatusInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<StorageTransitionAggrStatusInfo> getAttributesList() {
        return attributesList;
    }

    public StorageTransitionAggregatesGetIterResponse withAttributesList(List<StorageTransitionAggrStatusInfo> attributesList) {
        this.attributesList = attributesList;
        return this;
    }

    @Output("next-tag")
    @Type("string")
    @Optional
    public void setNextTag(String nextTag) {
        this.nextTag = nextTag;
    }

    public String getNextTag() {
        return nextTag;
    }

    public StorageTransitionAggregatesGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
