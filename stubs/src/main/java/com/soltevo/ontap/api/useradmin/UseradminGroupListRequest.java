/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.useradmin;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code useradmin-group-list}.
 */
@Api("useradmin-group-list")
public class UseradminGroupListRequest implements APIRequest<UseradminGroupListResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean verbose;

    @Input("verbose")
    @Type("boolean")
    @Optional
    public void setVerbose(Boolean verbose) {
        this.verbose = verbose;
    }

    public Boolean getVerbose() {
        return verbose;
    }

    public UseradminGroupListRequest withVerbose(Boolean verbose) {
        this.verbose = verbose;
        return this;
    }
}
