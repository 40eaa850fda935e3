/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.igroup;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code initiator-info}.
 */
@Typedef("initiator-info")
public class InitiatorInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String initiatorName;

    @Element("initiator-name")
    @Type("string")
    @Optional
    public void setInitiatorName(String initiatorName) {
        this.initiatorName = initiatorName;
    }

    public String getInitiatorName() {
        return initiatorName;
    }

    public InitiatorInfo withInitiatorName(String initiatorName) {
        this.initiatorName = initiatorName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof InitiatorInfo)) {
            return false;
        }
        InitiatorInfo that = (InitiatorInfo) obj;
        return new EqualsBuilder().
            append(this.initiatorName, that.initiatorName).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.initiatorName).
            toHashCode();
    }
}
