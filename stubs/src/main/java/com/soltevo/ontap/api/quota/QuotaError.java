/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.quota;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code quota-error}.
 */
@Typedef("quota-error")
public class QuotaError implements Serializable {

    private static final long serialVersionUID = 1L;

    private String detail;
    private String reason;

    @Element("detail")
    @Type("string")
    @Optional
    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    public QuotaError withDetail(String detail) {
        this.detail = detail;
        return this;
    }

    @Element("reason")
    @Type("string")
    @Optional
    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public QuotaError withReason(String reason) {
        this.reason = reason;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof QuotaError)) {
            return false;
        }
        QuotaError that = (QuotaError) obj;
        return new EqualsBuilder().
            append(this.detail, that.detail).
            append(this.reason, that.reason).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.detail).
            append(this.reason).
            toHashCode();
    }
}
