package com.soltevo.transition.api.ssl;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Response for "ssl-server-accept-cert"; it has no fields and only tells that the host's
 * certificate chain was added to the trust store.
 */
@Api("ssl-server-accept-cert")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INTERNAL_ERROR")
public class SslServerAcceptCertResponse implements APIResponse<SslServerAcceptCertRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    public SslServerAcceptCertResponse() {
    }

    @Override
    public boolean equals(Object obj) {
        // With no fields, every instance equals any other instance of this class or a subclass;
        // null fails the instanceof test and gives false.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SslServerAcceptCertResponse)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Constant, the builder's starting value, so it stays consistent with equals.
        return new HashCodeBuilder().toHashCode();
    }

}
