package com.soltevo.transition.api.ssl;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Request for "ssl-server-trust-list"; it carries no inputs and lists every certificate in the
 * trust store.
 */
@Api("ssl-server-trust-list")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INTERNAL_ERROR")
public class SslServerTrustListRequest implements APIRequest<SslServerTrustListResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    public SslServerTrustListRequest() {
    }

    @Override
    public boolean equals(Object obj) {
        // Without inputs, any two instances of this class are equal; null and other types are not.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SslServerTrustListRequest)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Always the same value, so all equal instances share one hash code.
        return new HashCodeBuilder().toHashCode();
    }

}
