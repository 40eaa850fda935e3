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
 * The ZAPI typedef {@code adapter-fc-info}.
 */
@Typedef("adapter-fc-info")
public class AdapterFcInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String adapterModel;
    private Boolean inUse;

    @Element("adapter-model")
    @Type("string")
    @Optional
    public void setAdapterModel(String adapterModel) {
        this.adapterModel = adapterModel;
    }

    public String getAdapterModel() {
        return adapterModel;
    }

    public AdapterFcInfo withAdapterModel(String adapterModel) {
        this.adapterModel = adapterModel;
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

    public AdapterFcInfo withInUse(Boolean inUse) {
        this.inUse = inUse;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AdapterFcInfo)) {
            return false;
        }
        AdapterFcInfo that = (AdapterFcInfo) obj;
        return new EqualsBuilder().
            append(this.adapterModel, that.adapterModel).
            append(this.inUse, that.inUse).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.adapterModel).
            append(this.inUse).
            toHashCode();
    }
}
