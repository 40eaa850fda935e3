/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.storagetransition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code storage-transition-volumes-get-iter}.
 */
@Api("storage-transition-volumes-get-iter")
public class StorageTransitionVolumesGetIterRequest implements APIRequest<StorageTransitionVolumesGetIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String tag;
    private StorageTransitionVolStatusInfo query;

    @Input("tag")
    @Type("string")
    @Optional
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public StorageTransitionVolumesGetIterRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Input("query")
    @Type("storage-transition-vol-status-info")
    @Optional
    public void setQuery(StorageTransitionVolStatusInfo query) {
        this.query = query;
    }

    public StorageTransitionVolStatusInfo getQuery() {
        return query;
    }

    public StorageTransitionVolumesGetIterRequest withQuery(StorageTransitionVolStatusInfo query) {
        this.query = query;
        return this;
    }
}
