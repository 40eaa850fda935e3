/*
 * Models the ssl-server-cert-request call as a request with no inputs, bound to
 * SslServerCertRequestResponse through its APIRequest type argument.
 */
package com.soltevo.transition.api.ssl;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Return the certificate request for signing by the specified certificate authority.
 * @return com.soltevo.transition.api.ssl.SslServerCertRequestResponse
 */
@Api("ssl-server-cert-request")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_CERTIFICATE_DOES_NOT_EXIST")
public class SslServerCertRequestRequest implements APIRequest<SslServerCertRequestResponse>, Serializable {
    /**
     * Serialization version uid.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // An instance of this class or any subclass passes and is then equal, because no fields
        // remain to compare; null fails instanceof and yields false.
        if (!(obj instanceof SslServerCertRequestRequest)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Appending nothing gives one constant hash for all instances, which keeps equal objects
        // hashing alike.
        HashCodeBuilder builder= new HashCodeBuilder();
        return builder.toHashCode();
    }
}
