/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.storagetransition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code trans-vol-info}.
 */
@Typedef("trans-vol-info")
public class TransVolInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String containingAggrUuid;
    private String volNewName;
    private String volUuid;
    private String vserver;

    @Element("containing-aggr-uuid")
    @Type("string")
    @Optional
    public void setContainingAggrUuid(String containingAggrUuid) {
        this.containingAggrUuid = containingAggrUuid;
    }

    public String getContainingAggrUuid() {
        return containingAggrUuid;
    }

    public TransVolInfo withContainingAggrUuid(String containingAggrUuid) {
        this.containingAggrUuid = containingAggrUuid;
        return this;
    }

    @Element("vol-new-name")
    @Type("string")
    @Optional
    public void setVolNewName(String volNewName) {
        this.volNewName = volNewName;
    }

    public String getVolNewName() {
        return volNewName;
    }

    public TransVolInfo withVolNewName(String volNewName) {
        this.volNewName = volNewName;
        return this;
    }

    @Element("vol-uuid")
    @Type("string")
    @Optional
    public void setVolUuid(String volUuid) {
        this.volUuid = volUuid;
    }

    public String getVolUuid() {
        return volUuid;
    }

    public TransVolInfo withVolUuid(String volUuid) {
        this.volUuid = volUuid;
        return this;
    }

    @Element("vserver")
    @Type("string")
    @Optional
    public void setVserver(String vserver) {
        this.vserver = vserver;
    }

    public String getVserver() {
        return vserver;
    }

    public TransVolInfo withVserver(String vserver) {
        this.vserver = vserver;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransVolInfo)) {
            return false;
        }
        TransVolInfo that = (TransVolInfo) obj;
        return new EqualsBuilder().
            append(this.containingAggrUuid, that.containingAggrUuid).
            append(this.volNewName, that.volNewName).
            append(this.volUuid, that.volUuid).
            append(this.vserver, that.vserver).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.containingAggrUuid).
            append(this.volNewName).
            append(this.volUuid).
            append(this.vserver).
            toHashCode();
    }
}