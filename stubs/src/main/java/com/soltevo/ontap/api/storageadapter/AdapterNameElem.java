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
 * The ZAPI typedef {@code adapter-name-elem}.
 */
@Typedef("adapter-name-elem")
public class AdapterNameElem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String adapterName;

    @Element("adapter-name")
    @Type("string")
    @Optional
    public void setAdapterName(String adapterName) {
        this.adapterName = adapterName;
    }

    public String getAdapterName() {
        return adapterName;
    }

    public AdapterNameElem withAdapterName(String adapterName) {
        this.adapterName = adapterName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AdapterNameElem)) {
            return false;
        }
        AdapterNameElem that = (AdapterNameElem) obj;
        return new EqualsBuilder().
            append(this.adapterName, that.adapterName).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.adapterName).
            toHashCode();
    }
}
