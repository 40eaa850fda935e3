/*
 * Models the ssl-server-cert-get call as a request with no inputs, tied to
 * SslServerCertGetResponse through its APIRequest type argument, so all instances are
 * interchangeable.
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
 * Return the publicly signed certificate.
 * @return com.soltevo.transition.api.ssl.SslServerCertGetResponse
 */
@Api("ssl-server-cert-get")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_CERTIFICATE_DOES_NOT_EXIST")
public class SslServerCertGetRequest implements APIRequest<SslServerCertGetResponse>, Serializable {
    /**
     * Serialization version uid.
     */
    private static final long serialVersionUID = 1L;

    /**
     * With no instance fields to compare, equality is decided by the type check alone.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // A null argument fails instanceof, so equals(null) returns false.
        if (!(obj instanceof SslServerCertGetRequest)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Nothing is appended, so every instance hashes to the builder's same starting value,
        // consistent with equals.
        HashCodeBuilder builder= new HashCodeBuilder();
        return builder.toHashCode();
    }
}
