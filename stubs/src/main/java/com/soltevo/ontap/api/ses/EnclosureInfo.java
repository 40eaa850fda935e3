/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.ses;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code enclosure-info}.
 */
@Typedef("enclosure-info")
public class EnclosureInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String enclosureType;
    private List<ModuleInfo> moduleList;

    @Element("enclosure-type")
    @Type("string")
    @Optional
    public void setEnclosureType(String enclosureType) {
        this.enclosureType = enclosureType;
    }

    public String getEnclosureType() {
        return enclosureType;
    }

    public EnclosureInfo withEnclosureType(String enclosureType) {
        this.enclosureType = enclosureType;
        return this;
    }

    @Element("module-list")
    @Type("module-info[]")
    @Optional
    public void setModuleList(List<ModuleInfo> moduleList) {
        this.moduleList = moduleList;
    }

    public List<ModuleInfo> getModuleList() {
        return moduleList;
    }

    public EnclosureInfo withModuleList(List<ModuleInfo> moduleList) {
        this.moduleList = moduleList;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EnclosureInfo)) {
            return false;
        }
        EnclosureInfo that = (EnclosureInfo) obj;
        return new EqualsBuilder().
            append(this.enclosureType, that.enclosureType).
            append(this.moduleList, that.moduleList).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.enclosureType).
            append(this.moduleList).
            toHashCode();
    }
}
