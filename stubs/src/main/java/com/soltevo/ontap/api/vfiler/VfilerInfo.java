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
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code vfiler-info}.
 */
@Typedef("vfiler-info")
public class VfilerInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ipspace;
    private String name;
    private List<VfnetInfo> vfnets;
    private List<VfstoreInfo> vfstores;

    @Element("ipspace")
    @Type("string")
    @Optional
    public void setIpspace(String ipspace) {
        this.ipspace = ipspace;
    }

    public String getIpspace() {
        return ipspace;
    }

    public VfilerInfo withIpspace(String ipspace) {
        this.ipspace = ipspace;
        return this;
    }

    @Element("name")
    @Type("string")
    @Optional
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public VfilerInfo withName(String name) {
        this.name = name;
        return this;
    }

    @Element("vfnets")
    @Type("vfnet-info[]")
    @Optional
    public void setVfnets(List<VfnetInfo> vfnets) {
        this.vfnets = vfnets;
    }

    public List<VfnetInfo> getVfnets() {
        return vfnets;
    }

    public VfilerInfo withVfnets(List<VfnetInfo> vfnets) {
        this.vfnets = vfnets;
        return this;
    }

    @Element("vfstores")
    @Type("vfstore-info[]")
    @Optional
    public void setVfstores(List<VfstoreInfo> vfstores) {
        this.vfstores = vfstores;
    }

    public List<VfstoreInfo> getVfstores() {
        return vfstores;
    }

    public VfilerInfo withVfstores(List<VfstoreInfo> vfstores) {
        this.vfstores = vfstores;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VfilerInfo)) {
            return false;
        }
        VfilerInfo that = (VfilerInfo) obj;
        return new EqualsBuilder().
            append(this.ipspace, that.ipspace).
            append(this.name, that.name).
            append(this.vfnets, that.vfnets).
            append(this.vfstores, that.vfstores).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.ipspace).
            append(this.name).
            append(this.vfnets).
            append(this.vfstores).
            toHashCode();
    }
}
