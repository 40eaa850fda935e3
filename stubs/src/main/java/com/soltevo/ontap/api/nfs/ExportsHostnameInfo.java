/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.nfs;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code exports-hostname-info}.
 */
@Typedef("exports-hostname-info")
public class ExportsHostnameInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private Boolean allHosts;
    private Boolean negate;

    @Element("name")
    @Type("string")
    @Optional
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ExportsHostnameInfo withName(String name) {
        this.name = name;
        return this;
    }

    @Element("is-all-hosts")
    @Type("boolean")
    @Optional
    public void setAllHosts(Boolean allHosts) {
        this.allHosts = allHosts;
    }

    public Boolean isAllHosts() {
        return allHosts;
    }

    public ExportsHostnameInfo withAllHosts(Boolean allHosts) {
        this.allHosts = allHosts;
        return this;
    }

    @Element("is-negate")
    @Type("boolean")
    @Optional
    public void setNegate(Boolean negate) {
        this.negate = negate;
    }

    public Boolean isNegate() {
        return negate;
    }

    public ExportsHostnameInfo withNegate(Boolean negate) {
        this.negate = negate;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ExportsHostnameInfo)) {
            return false;
        }
        ExportsHostnameInfo that = (ExportsHostnameInfo) obj;
        return new EqualsBuilder().
            append(this.name, that.name).
            append(this.allHosts, that.allHosts).
            append(this.negate, that.negate).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.name).
            append(this.allHosts).
            append(this.negate).
            toHashCode();
    }
}
