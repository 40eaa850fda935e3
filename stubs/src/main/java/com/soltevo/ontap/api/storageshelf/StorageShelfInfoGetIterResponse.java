/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.storageshelf;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code storage-shelf-info-get-iter}.
 */
@Api("storage-shelf-info-get-iter")
public class StorageShelfInfoGetIterResponse implements APIResponse<StorageShelfInfoGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<StorageShelfInfo> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("storage-shelf-info[]")
    @Optional
    public void setAttributesList(List<StorageShelfInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<StorageShelfInfo> getAttributesList() {
        return attributesList;
    }

    public StorageShelfInfoGetIterResponse withAttributesList(List<StorageShelfInfo> attributesList) {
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

    public StorageShelfInfoGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
