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
 * Response of the ZAPI {@code storage-transition-pre-commit-get-iter}.
 */
@Api("storage-transition-pre-commit-get-iter")
public class StorageTransitionPreCommitGetIterResponse implements APIResponse<StorageTransitionPreCommitGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<StorageTransitionPrecommitStatusInfo> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("storage-transition-precommit-status-info[]")
    @Optional
    public void setAttributesList(List<StorageTransitionPrecommitStatusInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<StorageTransitionPrecommitStatusInfo> getAttributesList() {
        return attributesList;
    }

    public StorageTransitionPreCommitGetIterResponse withAttributesList(List<StorageTransitionPrecommitStatusInfo> attributesList) {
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

    public StorageTransitionPreCommitGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
