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
 * The ZAPI typedef {@code adapter-detail-info}.
 */
@Typedef("adapter-detail-info")
public class AdapterDetailInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private AdapterFcInfo adapterFc;
    private String adapterName;
    private AdapterSasInfo adapterSas;

    @Element("adapter-fc")
    @Type("adapter-fc-info")
    @Optional
    public void setAdapterFc(AdapterFcInfo adapterFc) {
        this.adapterFc = adapterFc;
    }

    public AdapterFcInfo getAdapterFc() {
        return adapterFc;
    }

    public AdapterDetailInfo withAdapterFc(AdapterFcInfo adapterFc) {
        this.adapterFc = adapterFc;
        return this;
    }

    @Element("adapter-name")
    @Type("string")
    @Optional
    public void setAdapterName(String adapterName) {
        this.adapterName = adapterName;
    }

    public String getAdapterName() {
        return adapterName;
    }

    public AdapterDetailInfo withAdapterName(String adapterName) {
        this.adapterName = adapterName;
        return this;
    }

    @Element("adapter-sas")
    @Type("adapter-sas-info")
    @Optional
    public void setAdapterSas(AdapterSasInfo adapterSas) {
        this.adapterSas = adapterSas;
    }

    public AdapterSasInfo getAdapterSas() {
        return adapterSas;
    }

    public AdapterDetailInfo withAdapterSas(AdapterSasInfo adapterSas) {
        this.adapterSas = adapterSas;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AdapterDetailInfo)) {
            return false;
        }
        AdapterDetailInfo that = (AdapterDetailInfo) obj;
        return new EqualsBuilder().
            append(this.adapterFc, that.adapterFc).
            append(this.adapterName, that.adapterName).
            append(this.adapterSas, that.adapterSas).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.adapterFc).
            append(this.adapterName).
            append(this.adapterSas).
            toHashCode();
    }
}
