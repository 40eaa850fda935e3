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
 * The ZAPI typedef {@code aggr-64bit-upgrade-status-info}.
 */
@Typedef("aggr-64bit-upgrade-status-info")
public class Aggr64bitUpgradeStatusInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String blockFormat;

    @Element("block-format")
    @Type("string")
    @Optional
    public void setBlockFormat(String blockFormat) {
        this.blockFormat = blockFormat;
    }

    public String getBlockFormat() {
        return blockFormat;
    }

    public Aggr64bitUpgradeStatusInfo withBlockFormat(String blockFormat) {
        this.blockFormat = blockFormat;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Aggr64bitUpgradeStatusInfo)) {
            return false;
        }
        Aggr64bitUpgradeStatusInfo that = (Aggr64bitUpgradeStatusInfo) obj;
        return new EqualsBuilder().
            append(this.blockFormat, that.blockFormat).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.blockFormat).
            toHashCode();
    }
}
