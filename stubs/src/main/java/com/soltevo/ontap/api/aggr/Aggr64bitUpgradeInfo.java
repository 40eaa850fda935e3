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

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code aggr-64bit-upgrade-info}.
 */
@Typedef("aggr-64bit-upgrade-info")
public class Aggr64bitUpgradeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Aggr64bitUpgradeStatusInfo status;

    @Element("status")
    @Type("aggr-64bit-upgrade-status-info")
    @Optional
    public void setStatus(Aggr64bitUpgradeStatusInfo status) {
        this.status = status;
    }

    public Aggr64bitUpgradeStatusInfo getStatus() {
        return status;
    }

    public Aggr64bitUpgradeInfo withStatus(Aggr64bitUpgradeStatusInfo status) {
        this.status = status;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Aggr64bitUpgradeInfo)) {
            return false;
        }
        Aggr64bitUpgradeInfo that = (Aggr64bitUpgradeInfo) obj;
        return new EqualsBuilder().
            append(this.status, that.status).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.status).
            toHashCode();
    }
}
