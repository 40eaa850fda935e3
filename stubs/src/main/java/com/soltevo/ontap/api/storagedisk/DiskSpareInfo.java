/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.storagedisk;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code disk-spare-info}.
 */
@Typedef("disk-spare-info")
public class DiskSpareInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean offline;

    @Element("is-offline")
    @Type("boolean")
    @Optional
    public void setOffline(Boolean offline) {
        this.offline = offline;
    }

    public Boolean isOffline() {
        return offline;
    }

    public DiskSpareInfo withOffline(Boolean offline) {
        this.offline = offline;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DiskSpareInfo)) {
            return false;
        }
        DiskSpareInfo that = (DiskSpareInfo) obj;
        return new EqualsBuilder().
            append(this.offline, that.offline).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.offline).
            toHashCode();
    }
}
