/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.diskencrypt;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code disk-encrypt-show-status-info}.
 */
@Typedef("disk-encrypt-show-status-info")
public class DiskEncryptShowStatusInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean sedSupport;

    @Element("is-sed-support")
    @Type("boolean")
    @Optional
    public void setSedSupport(Boolean sedSupport) {
        this.sedSupport = sedSupport;
    }

    public Boolean isSedSupport() {
        return sedSupport;
    }

    public DiskEncryptShowStatusInfo withSedSupport(Boolean sedSupport) {
        this.sedSupport = sedSupport;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DiskEncryptShowStatusInfo)) {
            return false;
        }
        DiskEncryptShowStatusInfo that = (DiskEncryptShowStatusInfo) obj;
        return new EqualsBuilder().
            append(this.sedSupport, that.sedSupport).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.sedSupport).
            toHashCode();
    }
}
