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
 * The ZAPI typedef {@code trans-aggr-info}.
 */
@Typedef("trans-aggr-info")
public class TransAggrInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String aggrNewName;
    private String aggrUuid;

    @Element("aggr-new-name")
    @Type("string")
    @Optional
    public void setAggrNewName(String aggrNewName) {
        this.aggrNewName = aggrNewName;
    }

    public String getAggrNewName() {
        return aggrNewName;
    }

    public TransAggrInfo withAggrNewName(String aggrNewName) {
        this.aggrNewName = aggrNewName;
        return this;
    }

    @Element("aggr-uuid")
    @Type("string")
    @Optional
    public void setAggrUuid(String aggrUuid) {
        this.aggrUuid = aggrUuid;
    }

    public String getAggrUuid() {
        return aggrUuid;
    }

    public TransAggrInfo withAggrUuid(String aggrUuid) {
        this.aggrUuid = aggrUuid;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransAggrInfo)) {
            return false;
        }
        TransAggrInfo that = (TransAggrInfo) obj;
        return new EqualsBuilder().
            append(this.aggrNewName, that.aggrNewName).
            append(this.aggrUuid, that.aggrUuid).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.aggrNewName).
            append(this.aggrUuid).
            toHashCode();
    }
}