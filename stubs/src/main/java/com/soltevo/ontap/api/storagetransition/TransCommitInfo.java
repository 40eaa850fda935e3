/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.storagetransition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code trans-commit-info}.
 */
@Typedef("trans-commit-info")
public class TransCommitInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String aggrUuid;

    @Element("aggr-uuid")
    @Type("string")
    @Optional
    public void setAggrUuid(String aggrUuid) {
        this.aggrUuid = aggrUuid;
    }

    public String getAggrUuid() {
        return aggrUuid;
    }

    public TransCommitInfo withAggrUuid(String aggrUuid) {
        this.aggrUuid = aggrUuid;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransCommitInfo)) {
            return false;
        }
        TransCommitInfo that = (TransCommitInfo) obj;
        return new EqualsBuilder().
            append(this.aggrUuid, that.aggrUuid).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.aggrUuid).
            toHashCode();
    }
}
