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
 * The ZAPI typedef {@code clone-child-info}.
 */
@Typedef("clone-child-info")
public class CloneChildInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cloneChildName;

    @Element("clone-child-name")
    @Type("string")
    @Optional
    public void setCloneChildName(String cloneChildName) {
        this.cloneChildName = cloneChildName;
    }

    public String getCloneChildName() {
        return cloneChildName;
    }

    public CloneChildInfo withCloneChildName(String cloneChildName) {
        this.cloneChildName = cloneChildName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CloneChildInfo)) {
            return false;
        }
        CloneChildInfo that = (CloneChildInfo) obj;
        return new EqualsBuilder().
            append(this.cloneChildName, that.cloneChildName).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.cloneChildName).
            toHashCode();
    }
}
