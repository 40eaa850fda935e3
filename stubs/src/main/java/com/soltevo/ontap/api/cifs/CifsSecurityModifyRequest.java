/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.cifs;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code cifs-security-modify}.
 */
@Api("cifs-security-modify")
public class CifsSecurityModifyRequest implements APIRequest<CifsSecurityModifyResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean signingRequired;

    @Input("signing-required")
    @Type("boolean")
    @Optional
    public void setSigningRequired(Boolean signingRequired) {
        this.signingRequired = signingRequired;
    }

    public Boolean getSigningRequired() {
        return signingRequired;
    }

    public CifsSecurityModifyRequest withSigningRequired(Boolean signingRequired) {
        this.signingRequired = signingRequired;
        return this;
    }
}
