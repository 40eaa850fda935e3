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
 * The ZAPI typedef {@code volume-snaplock-attributes}.
 */
@Typedef("volume-snaplock-attributes")
public class VolumeSnaplockAttributes implements Serializable {

    private static final long serialVersionUID = 1L;

    private String snaplockType;

    @Element("snaplock-type")
    @Type("string")
    @Optional
    public void setSnaplockType(String snaplockType) {
        this.snaplockType = snaplockType;
    }

    public String getSnaplockType() {
        return snaplockType;
    }

    public VolumeSnaplockAttributes withSnaplockType(String snaplockType) {
        this.snaplockType = snaplockType;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VolumeSnaplockAttributes)) {
            return false;
        }
        VolumeSnaplockAttributes that = (VolumeSnaplockAttributes) obj;
        return new EqualsBuilder().
            append(this.snaplockType, that.snaplockType).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.snaplockType).
            toHashCode();
    }
}
