/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.nfs;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code nfs-exportfs-list-rules-2}.
 */
@Api("nfs-exportfs-list-rules-2")
public class NfsExportfsListRules2Request implements APIRequest<NfsExportfsListRules2Response>, Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean persistent;

    @Input("persistent")
    @Type("boolean")
    @Optional
    public void setPersistent(Boolean persistent) {
        this.persistent = persistent;
    }

    public Boolean getPersistent() {
        return persistent;
    }

    public NfsExportfsListRules2Request withPersistent(Boolean persistent) {
        this.persistent = persistent;
        return this;
    }
}
