/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.storageshelf;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code storage-shelf-info-get-iter}.
 */
@Api("storage-shelf-info-get-iter")
public class StorageShelfInfoGetIterRequest implements APIRequest<StorageShelfInfoGetIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String tag;

    @Input("tag")
    @Type("string")
    @Optional
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public StorageShelfInfoGetIterRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }
}
