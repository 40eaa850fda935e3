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
 * Response of the ZAPI {@code storage-shelf-error-list-info}.
 */
@Api("storage-shelf-error-list-info")
public class StorageShelfErrorListInfoResponse implements APIResponse<StorageShelfErrorListInfoRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<StorageShelfErrorShowInfo> shelfErrors;

    @Output("shelf-errors")
    @Type("storage-shelf-error-show-info[]")
    @Optional
    public void setShelfErrors(List<StorageShelfErrorShowInfo> shelfErrors) {
        this.shelfErrors = shelfErrors;
    }

    public List<StorageShelfErrorShowInfo> getShelfErrors() {
        return shelfErrors;
    }

    public StorageShelfErrorListInfoResponse withShelfErrors(List<StorageShelfErrorShowInfo> shelfErrors) {
        this.shelfErrors = shelfErrors;
        return this;
    }
}
