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
 * The ZAPI typedef {@code clone-parent-info}.
 */
@Typedef("clone-parent-info")
public class CloneParentInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String parentVolumeName;

    @Element("parent-volume-name")
    @Type("string")
    @Optional
    public void setParentVolumeName(String parentVolumeName) {
        this.parentVolumeName = parentVolumeName;
    }

    public String getParentVolumeName() {
        return parentVolumeName;
    }

    public CloneParentInfo withParentVolumeName(String parentVolumeName) {
        this.parentVolumeName = parentVolumeName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CloneParentInfo)) {
            return false;
        }
        CloneParentInfo that = (CloneParentInfo) obj;
        return new EqualsBuilder().
            append(this.parentVolumeName, that.parentVolumeName).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.parentVolumeName).
            toHashCode();
    }
}
