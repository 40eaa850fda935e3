/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.gpo;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code gpo-modify}.
 */
@Api("gpo-modify")
public class GpoModifyRequest implements APIRequest<GpoModifyResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean gpoEnabled;

    @Input("gpo-enabled")
    @Type("boolean")
    @Optional
    public void setGpoEnabled(Boolean gpoEnabled) {
        this.gpoEnabled = gpoEnabled;
    }

    public Boolean getGpoEnabled() {
        return gpoEnabled;
    }

    public GpoModifyRequest withGpoEnabled(Boolean gpoEnabled) {
        this.gpoEnabled = gpoEnabled;
        return this;
    }
}
