/*
 * Models the ssl-server-cert-set reply as a response with no outputs, paired with
 * SslServerCertSetRequest through its APIResponse type argument, so all instances are
 * interchangeable.
 */
package com.soltevo.transition.api.ssl;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Used to set the specified certificate as the active SSL server certificate.
 * @return com.soltevo.transition.api.ssl.SslServerCertSetResponse
 */
@Api("ssl-server-cert-set")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_CERTIFICATE_DOES_NOT_EXIST")
public class SslServerCertSetResponse implements APIResponse<SslServerCertSetRequest>, Serializable {
    /**
     * Serialization version uid.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // Passing this check is enough for equality because the class holds no fields; a null
        // argument fails instanceof and yields false.
        if (!(obj instanceof SslServerCertSetResponse)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // With nothing appended, all instances share the builder's starting hash, matching equals.
        HashCodeBuilder builder= new HashCodeBuilder();
        return builder.toHashCode();
    }
}
