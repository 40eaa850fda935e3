/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.ses;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code storage-shelf-list-info}.
 */
@Api("storage-shelf-list-info")
public class StorageShelfListInfoResponse implements APIResponse<StorageShelfListInfoRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<ShelfInfo> shelfList;

    @Output("shelf-list")
    @Type("shelf-info[]")
    @Optional
    public void setShelfList(List<ShelfInfo> shelfList) {
        this.shelfList = shelfList;
    }

    public List<ShelfInfo> getShelfList() {
        return shelfList;
    }

    public StorageShelfListInfoResponse withShelfList(List<ShelfInfo> shelfList) {
        this.shelfList = shelfList;
        return this;
    }
}
