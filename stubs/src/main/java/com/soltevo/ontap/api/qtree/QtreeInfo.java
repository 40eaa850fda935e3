/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.qtree;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code qtree-info}.
 */
@Typedef("qtree-info")
public class QtreeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String oplocks;
    private String owningVfiler;
    private String qtree;
    private String securityStyle;
    private String status;
    private String volume;

    @Element("id")
    @Type("integer")
    @Optional
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public QtreeInfo withId(Integer id) {
        this.id = id;
        return this;
    }

    @Element("oplocks")
    @Type("string")
    @Optional
    public void setOplocks(String oplocks) {
        this.oplocks = oplocks;
    }

    public String getOplocks() {
        return oplocks;
    }

    public QtreeInfo withOplocks(String oplocks) {
        this.oplocks = oplocks;
        return this;
    }

    @Element("owning-vfiler")
    @Type("string")
    @Optional
    public void setOwningVfiler(String owningVfiler) {
        this.owningVfiler = owningVfiler;
    }

    public String getOwningVfiler() {
        return owningVfiler;
    }

    public QtreeInfo withOwningVfiler(String owningVfiler) {
        this.owningVfiler = owningVfiler;
        return this;
    }

    @Element("qtree")
    @Type("string")
    @Optional
    public void setQtree(String qtree) {
        this.qtree = qtree;
    }

    public String getQtree() {
        return qtree;
    }

    public QtreeInfo withQtree(String qtree) {
        this.qtree = qtree;
        return this;
    }

    @Element("security-style")
    @Type("string")
    @Optional
    public void setSecurityStyle(String securityStyle) {
        this.securityStyle = securityStyle;
    }

    public String getSecurityStyle() {
        return securityStyle;
    }

    public QtreeInfo withSecurityStyle(String securityStyle) {
        this.securityStyle = securityStyle;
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

    public QtreeInfo withStatus(String status) {
        this.status = status;
        return this;
    }

    @Element("volume")
    @Type("string")
    @Optional
    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVolume() {
        return volume;
    }

    public QtreeInfo withVolume(String volume) {
        this.volume = volume;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof QtreeInfo)) {
            return false;
        }
        QtreeInfo that = (QtreeInfo) obj;
        return new EqualsBuilder().
            append(this.id, that.id).
            append(this.oplocks, that.oplocks).
            append(this.owningVfiler, that.owningVfiler).
            append(this.qtree, that.qtree).
            append(this.securityStyle, that.securityStyle).
            append(this.status, that.status).
            append(this.volume, that.volume).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.id).
            append(this.oplocks).
            append(this.owningVfiler).
            append(this.qtree).
            append(this.securityStyle).
            append(this.status).
            append(this.volume).
            toHashCode();
    }
}
