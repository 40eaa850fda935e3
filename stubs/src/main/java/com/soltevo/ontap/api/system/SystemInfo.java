/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.system;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code system-info}.
 */
@Typedef("system-info")
public class SystemInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String partnerSystemId;
    private String partnerSystemName;
    private String prodType;
    private String systemId;
    private String systemModel;
    private String systemName;
    private String systemSerialNumber;

    @Element("partner-system-id")
    @Type("string")
    @Optional
    public void setPartnerSystemId(String partnerSystemId) {
        this.partnerSystemId = partnerSystemId;
    }

    public String getPartnerSystemId() {
        return partnerSystemId;
    }

    public SystemInfo withPartnerSystemId(String partnerSystemId) {
        this.partnerSystemId = partnerSystemId;
        return this;
    }

    @Element("partner-system-name")
    @Type("string")
    @Optional
    public void setPartnerSystemName(String partnerSystemName) {
        this.partnerSystemName = partnerSystemName;
    }

    public String getPartnerSystemName() {
        return partnerSystemName;
    }

    public SystemInfo withPartnerSystemName(String partnerSystemName) {
        this.partnerSystemName = partnerSystemName;
        return this;
    }

    @Element("prod-type")
    @Type("string")
    @Optional
    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public String getProdType() {
        return prodType;
    }

    public SystemInfo withProdType(String prodType) {
        this.prodType = prodType;
        return this;
    }

    @Element("system-id")
    @Type("string")
    @Optional
    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getSystemId() {
        return systemId;
    }

    public SystemInfo withSystemId(String systemId) {
        this.systemId = systemId;
        return this;
    }

    @Element("system-model")
    @Type("string")
    @Optional
    public void setSystemModel(String systemModel) {
        this.systemModel = systemModel;
    }

    public String getSystemModel() {
        return systemModel;
    }

    public SystemInfo withSystemModel(String systemModel) {
        this.systemModel = systemModel;
        return this;
    }

    @Element("system-name")
    @Type("string")
    @Optional
    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getSystemName() {
        return systemName;
    }

    public SystemInfo withSystemName(String systemName) {
        this.systemName = systemName;
        return this;
    }

    @Element("system-serial-number")
    @Type("string")
    @Optional
    public void setSystemSerialNumber(String systemSerialNumber) {
        this.systemSerialNumber = systemSerialNumber;
    }

    public String getSystemSerialNumber() {
        return systemSerialNumber;
    }

    public SystemInfo withSystemSerialNumber(String systemSerialNumber) {
        this.systemSerialNumber = systemSerialNumber;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SystemInfo)) {
            return false;
        }
        SystemInfo that = (SystemInfo) obj;
        return new EqualsBuilder().
            append(this.partnerSystemId, that.partnerSystemId).
            append(this.partnerSystemName, that.partnerSystemName).
            append(this.prodType, that.prodType).
            append(this.systemId, that.systemId).
            append(this.systemModel, that.systemModel).
            append(this.systemName, that.systemName).
            append(this.systemSerialNumber, that.systemSerialNumber).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.partnerSystemId).
            append(this.partnerSystemName).
            append(this.prodType).
            append(this.systemId).
            append(this.systemModel).
            append(this.systemName).
            append(this.systemSerialNumber).
            toHashCode();
    }
}
