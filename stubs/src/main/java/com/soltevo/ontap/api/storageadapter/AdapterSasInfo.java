/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.storageadapter;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code adapter-sas-info}.
 */
@Typedef("adapter-sas-info")
public class AdapterSasInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private SasQsfpCableInfo sasQsfpCable;
    private Boolean inUse;

    @Element("sas-qsfp-cable")
    @Type("sas-qsfp-cable-info")
    @Optional
    public void setSasQsfpCable(SasQsfpCableInfo sasQsfpCable) {
        this.sasQsfpCable = sasQsfpCable;
    }

    public SasQsfpCableInfo getSasQsfpCable() {
        return sasQsfpCable;
    }

    public AdapterSasInfo withSasQsfpCable(SasQsfpCableInfo sasQsfpCable) {
        this.sasQsfpCable = sasQsfpCable;
        return this;
    }

    @Element("is-in-use")
    @Type("boolean")
    @Optional
    public void setInUse(Boolean inUse) {
        this.inUse = inUse;
    }

    public Boolean isInUse() {
        return inUse;
    }

    public AdapterSasInfo withInUse(Boolean inUse) {
        this.inUse = inUse;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AdapterSasInfo)) {
            return false;
        }
        AdapterSasInfo that = (AdapterSasInfo) obj;
        return new EqualsBuilder().
            append(this.sasQsfpCable, that.sasQsfpCable).
            append(this.inUse, that.inUse).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.sasQsfpCable).
            append(this.inUse).
            toHashCode();
    }
}
