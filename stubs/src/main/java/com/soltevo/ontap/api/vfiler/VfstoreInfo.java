/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.vfiler;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code vfstore-info}.
 */
@Typedef("vfstore-info")
public class VfstoreInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String path;
    private String status;
    private Boolean etc;

    @Element("path")
    @Type("string")
    @Optional
    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public VfstoreInfo withPath(String path) {
        this.path = path;
        return this;
    }

    @Element("status")
    @Type("string")
    @Optional
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public VfstoreInfo withStatus(String status) {
        this.status = status;
        return this;
    }

    @Element("is-etc")
    @Type("boolean")
    @Optional
    public void setEtc(Boolean etc) {
        this.etc = etc;
    }

    public Boolean isEtc() {
        return etc;
    }

    public VfstoreInfo withEtc(Boolean etc) {
        this.etc = etc;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VfstoreInfo)) {
            return false;
        }
        VfstoreInfo that = (VfstoreInfo) obj;
        return new EqualsBuilder().
            append(this.path, that.path).
            append(this.status, that.status).
            append(this.etc, that.etc).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.path).
            append(this.status).
            append(this.etc).
            toHashCode();
    }
}
