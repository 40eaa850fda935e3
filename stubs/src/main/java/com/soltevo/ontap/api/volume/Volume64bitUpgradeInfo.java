/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.volume;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code volume-64bit-upgrade-info}.
 */
@Typedef("volume-64bit-upgrade-info")
public class Volume64bitUpgradeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String check;

    @Element("check")
    @Type("string")
    @Optional
    public void setCheck(String check) {
        this.check = check;
    }

    public String getCheck() {
        return check;
    }

    public Volume64bitUpgradeInfo withCheck(String check) {
        this.check = check;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Volume64bitUpgradeInfo)) {
            return false;
        }
        Volume64bitUpgradeInfo that = (Volume64bitUpgradeInfo) obj;
        return new EqualsBuilder().
            append(this.check, that.check).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.check).
            toHashCode();
    }
}
