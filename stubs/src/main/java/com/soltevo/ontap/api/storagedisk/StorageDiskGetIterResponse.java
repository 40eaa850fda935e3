/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.storagedisk;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code storage-disk-get-iter}.
 */
@Api("storage-disk-get-iter")
public class StorageDiskGetIterResponse implements APIResponse<StorageDiskGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<StorageDiskInfo> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("storage-disk-info[]")
    @Optional
    public void setAttributesList(List<StorageDiskInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<StorageDiskInfo> getAttributesList() {
        return attributesList;
    }

    public StorageDiskGetIterResponse withAttributesList(List<StorageDiskInfo> attributesList) {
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

    public StorageDiskGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
