package com.soltevo.transition.api.ssl;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Response for "ssl-server-trust-add": the alias the added certificate got in the trust store.
 */
@Api("ssl-server-trust-add")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT"})
public class SslServerTrustAddResponse implements APIResponse<SslServerTrustAddRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private String alias;

    public SslServerTrustAddResponse() {
    }

    /**
     * Alias under which the certificate was stored in the trust store.
     */
    @Output("alias")
    @Type("string")
    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return this.alias;
    }

    // Sets the field on this same instance and returns it for chaining; no copy is made.
    public SslServerTrustAddResponse withAlias(String alias) {
        this.alias = alias;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SslServerTrustAddResponse)) {
            return false;
        }
        SslServerTrustAddResponse that = ((SslServerTrustAddResponse) obj);
        // EqualsBuilder treats two null aliases as equal, and a null against a non-null as
        // different.
        return new EqualsBuilder().append(this.alias, that.alias).isEquals();
    }

    @Override
    public int hashCode() {
        // Must use the same fields as equals. With the commons-lang defaults of 17 and 37, a null
        // alias hashes to 17 * 37 = 629.
        return new HashCodeBuilder().append(this.alias).toHashCode();
    }

}
