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
 * Request of the ZAPI {@code storage-transition-pre-commit-get-iter}.
 */
@Api("storage-transition-pre-commit-get-iter")
public class StorageTransitionPreCommitGetIterRequest implements APIRequest<StorageTransitionPreCommitGetIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String tag;
    private StorageTransitionPrecommitStatusInfo query;

    @Input("tag")
    @Type("string")
    @Optional
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public StorageTransitionPreCommitGetIterRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Input("query")
    @Type("storage-transition-precommit-status-info")
    @Optional
    public void setQuery(StorageTransitionPrecommitStatusInfo query) {
        this.query = query;
    }

    public StorageTransitionPrecommitStatusInfo getQuery() {
        return query;
    }

    public StorageTransitionPreCommitGetIterRequest withQuery(StorageTransitionPrecommitStatusInfo query) {
        this.query = query;
        return this;
    }
}
