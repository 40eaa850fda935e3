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
 * The ZAPI typedef {@code aggr-ownership-attributes}.
 */
@Typedef("aggr-ownership-attributes")
public class AggrOwnershipAttributes implements Serializable {

    private static final long serialVersionUID = 1L;

    private String homeName;

    @Element("home-name")
    @Type("string")
    @Optional
    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getHomeName() {
        return homeName;
    }

    public AggrOwnershipAttributes withHomeName(String homeName) {
        this.homeName = homeName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AggrOwnershipAttributes)) {
            return false;
        }
        AggrOwnershipAttributes that = (AggrOwnershipAttributes) obj;
        return new EqualsBuilder().
            append(this.homeName, that.homeName).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.homeName).
            toHashCode();
    }
}
