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
 * Response of the ZAPI {@code storage-transition-volumes-get-iter}.
 */
@Api("storage-transition-volumes-get-iter")
public class StorageTransitionVolumesGetIterResponse implements APIResponse<StorageTransitionVolumesGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<StorageTransitionVolStatusInfo> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("storage-transition-vol-status-info[]")
    @Optional
    public void setAttributesList(List<StorageTransitionVolStatusInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<StorageTransitionVolStatusInfo> getAttributesList() {
        return attributesList;
    }

    public StorageTransitionVolumesGetIterResponse withAttributesList(List<StorageTransitionVolStatusInfo> attributesList) {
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

    public StorageTransitionVolumesGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
