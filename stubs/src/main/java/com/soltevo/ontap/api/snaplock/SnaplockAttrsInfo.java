/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snaplock;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code snaplock-attrs-info}.
 */
@Typedef("snaplock-attrs-info")
public class SnaplockAttrsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String autocommitPeriod;

    @Element("autocommit-period")
    @Type("string")
    @Optional
    public void setAutocommitPeriod(String autocommitPeriod) {
        this.autocommitPeriod = autocommitPeriod;
    }

    public String getAutocommitPeriod() {
        return autocommitPeriod;
    }

    public SnaplockAttrsInfo withAutocommitPeriod(String autocommitPeriod) {
        this.autocommitPeriod = autocommitPeriod;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SnaplockAttrsInfo)) {
            return false;
        }
        SnaplockAttrsInfo that = (SnaplockAttrsInfo) obj;
        return new EqualsBuilder().
            append(this.autocommitPeriod, that.autocommitPeriod).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.autocommitPeriod).
            toHashCode();
    }
}
