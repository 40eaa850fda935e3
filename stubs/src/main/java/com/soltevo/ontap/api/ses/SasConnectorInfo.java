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

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code sas-connector-info}.
 */
@Typedef("sas-connector-info")
public class SasConnectorInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String attachedSerialNo;
    private String cableSerialNo;
    private String cableTechnology;
    private String connectorDesignator;
    private String shelfModule;

    @Element("attached-serial-no")
    @Type("string")
    @Optional
    public void setAttachedSerialNo(String attachedSerialNo) {
        this.attachedSerialNo = attachedSerialNo;
    }

    public String getAttachedSerialNo() {
        return attachedSerialNo;
    }

    public SasConnectorInfo withAttachedSerialNo(String attachedSerialNo) {
        this.attachedSerialNo = attachedSerialNo;
        return this;
    }

    @Element("cable-serial-no")
    @Type("string")
    @Optional
    public void setCableSerialNo(String cableSerialNo) {
        this.cableSerialNo = cableSerialNo;
    }

    public String getCableSerialNo() {
        return cableSerialNo;
    }

    public SasConnectorInfo withCableSerialNo(String cableSerialNo) {
        this.cableSerialNo = cableSerialNo;
        return this;
    }

    @Element("cable-technology")
    @Type("string")
    @Optional
    public void setCableTechnology(String cableTechnology) {
        this.cableTechnology = cableTechnology;
    }

    public String getCableTechnology() {
        return cableTechnology;
    }

    public SasConnectorInfo withCableTechnology(String cableTechnology) {
        this.cableTechnology = cableTechnology;
        return this;
    }

    @Element("connector-designator")
    @Type("string")
    @Optional
    public void setConnectorDesignator(String connectorDesignator) {
        this.connectorDesignator = connectorDesignator;
    }

    public String getConnectorDesignator() {
        return connectorDesignator;
    }

    public SasConnectorInfo withConnectorDesignator(String connectorDesignator) {
        this.connectorDesignator = connectorDesignator;
        return this;
    }

    @Element("shelf-module")
    @Type("string")
    @Optional
    public void setShelfModule(String shelfModule) {
        this.shelfModule = shelfModule;
    }

    public String getShelfModule() {
        return shelfModule;
    }

    public SasConnectorInfo withShelfModule(String shelfModule) {
        this.shelfModule = shelfModule;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SasConnectorInfo)) {
            return false;
        }
        SasConnectorInfo that = (SasConnectorInfo) obj;
        return new EqualsBuilder().
            append(this.attachedSerialNo, that.attachedSerialNo).
            append(this.cableSerialNo, that.cableSerialNo).
            append(this.cableTechnology, that.cableTechnology).
            append(this.connectorDesignator, that.connectorDesignator).
            append(this.shelfModule, that.shelfModule).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.attachedSerialNo).
            append(this.cableSerialNo).
            append(this.cableTechnology).
            append(this.connectorDesignator).
            append(this.shelfModule).
            toHashCode();
    }
}
