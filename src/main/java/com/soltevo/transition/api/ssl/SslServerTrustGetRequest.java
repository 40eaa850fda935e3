package com.soltevo.transition.api.ssl;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Request for "ssl-server-trust-get": returns the trusted certificate stored under an alias.
 */
@Api("ssl-server-trust-get")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_CERTIFICATE_DOES_NOT_EXIST")
public class SslServerTrustGetRequest implements APIRequest<SslServerTrustGetResponse>, Serializable {

    /**
     * Fixed, so serialized forms stay readable after compatible changes, such as an added field
     * that then reads back null.
     */
    private static final long serialVersionUID = 1L;

    private String alias;

    public SslServerTrustGetRequest() {
    }

    /**
     * Alias of the trusted certificate to return.
     */
    @Input("alias")
    @Type("string")
    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return this.alias;
    }

    public SslServerTrustGetRequest withAlias(String alias) {
        this.alias = alias;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SslServerTrustGetRequest)) {
            return false;
        }
        SslServerTrustGetRequest that = ((SslServerTrustGetRequest) obj);
        // Two requests are equal only when their aliases match, null with null included.
        return new EqualsBuilder().append(this.alias, that.alias).isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the alias alone, matching equals; any new field must be added to both.
        return new HashCodeBuilder().append(this.alias).toHashCode();
    }

}
