/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.cifs;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code cifs-security}.
 */
@Typedef("cifs-security")
public class CifsSecurity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean signingRequired;

    @Element("is-signing-required")
    @Type("boolean")
    @Optional
    public void setSigningRequired(Boolean signingRequired) {
        this.signingRequired = signingRequired;
    }

    public Boolean isSigningRequired() {
        return signingRequired;
    }

    public CifsSecurity withSigningRequired(Boolean signingRequired) {
        this.signingRequired = signingRequired;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CifsSecurity)) {
            return false;
        }
        CifsSecurity that = (CifsSecurity) obj;
        return new EqualsBuilder().
            append(this.signingRequired, that.signingRequired).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.signingRequired).
            toHashCode();
    }
}
