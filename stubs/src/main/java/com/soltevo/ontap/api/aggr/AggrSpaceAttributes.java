/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.aggr;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.math.BigInteger;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code aggr-space-attributes}.
 */
@Typedef("aggr-space-attributes")
public class AggrSpaceAttributes implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer percentUsedCapacity;
    private BigInteger sizeAvailable;
    private BigInteger sizeTotal;

    @Element("percent-used-capacity")
    @Type("integer")
    @Optional
    public void setPercentUsedCapacity(Integer percentUsedCapacity) {
        this.percentUsedCapacity = percentUsedCapacity;
    }

    public Integer getPercentUsedCapacity() {
        return percentUsedCapacity;
    }

    public AggrSpaceAttributes withPercentUsedCapacity(Integer percentUsedCapacity) {
        this.percentUsedCapacity = percentUsedCapacity;
        return this;
    }

    @Element("size-available")
    @Type("integer")
    @Optional
    public void setSizeAvailable(BigInteger sizeAvailable) {
        this.sizeAvailable = sizeAvailable;
    }

    public BigInteger getSizeAvailable() {
        return sizeAvailable;
    }

    public AggrSpaceAttributes withSizeAvailable(BigInteger sizeAvailable) {
        this.sizeAvailable = sizeAvailable;
        return this;
    }

    @Element("size-total")
    @Type("integer")
    @Optional
    public void setSizeTotal(BigInteger sizeTotal) {
        this.sizeTotal = sizeTotal;
    }

    public BigInteger getSizeTotal() {
        return sizeTotal;
    }

    public AggrSpaceAttributes withSizeTotal(BigInteger sizeTotal) {
        this.sizeTotal = sizeTotal;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AggrSpaceAttributes)) {
            return false;
        }
        AggrSpaceAttributes that = (AggrSpaceAttributes) obj;
        return new EqualsBuilder().
            append(this.percentUsedCapacity, that.percentUsedCapacity).
            append(this.sizeAvailable, that.sizeAvailable).
            append(this.sizeTotal, that.sizeTotal).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.percentUsedCapacity).
            append(this.sizeAvailable).
            append(this.sizeTotal).
            toHashCode();
    }
}
