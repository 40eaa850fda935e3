/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.namemapping;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code name-service-unix-group-limits-info}.
 */
@Typedef("name-service-unix-group-limits-info")
public class NameServiceUnixGroupLimitsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long currentCount;
    private Long limit;

    @Element("current-count")
    @Type("integer")
    @Optional
    public void setCurrentCount(Long currentCount) {
        this.currentCount = currentCount;
    }

    public Long getCurrentCount() {
        return currentCount;
    }

    public NameServiceUnixGroupLimitsInfo withCurrentCount(Long currentCount) {
        this.currentCount = currentCount;
        return this;
    }

    @Element("limit")
    @Type("integer")
    @Optional
    public void setLimit(Long limit) {
        this.limit = limit;
    }

    public Long getLimit() {
        return limit;
    }

    public NameServiceUnixGroupLimitsInfo withLimit(Long limit) {
        this.limit = limit;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NameServiceUnixGroupLimitsInfo)) {
            return false;
        }
        NameServiceUnixGroupLimitsInfo that = (NameServiceUnixGroupLimitsInfo) obj;
        return new EqualsBuilder().
            append(this.currentCount, that.currentCount).
            append(this.limit, that.limit).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.currentCount).
            append(this.limit).
            toHashCode();
    }
}
