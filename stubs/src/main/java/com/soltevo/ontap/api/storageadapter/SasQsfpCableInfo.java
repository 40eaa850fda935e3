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
 * The ZAPI typedef {@code sas-qsfp-cable-info}.
 */
@Typedef("sas-qsfp-cable-info")
public class SasQsfpCableInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cableSerialNumber;
    private String cableTechnology;

    @Element("cable-serial-number")
    @Type("string")
    @Optional
    public void setCableSerialNumber(String cableSerialNumber) {
        this.cableSerialNumber = cableSerialNumber;
    }

    public String getCableSerialNumber() {
        return cableSerialNumber;
    }

    public SasQsfpCableInfo withCableSerialNumber(String cableSerialNumber) {
        this.cableSerialNumber = cableSerialNumber;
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

    public SasQsfpCableInfo withCableTechnology(String cableTechnology) {
        this.cableTechnology = cableTechnology;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SasQsfpCableInfo)) {
            return false;
        }
        SasQsfpCableInfo that = (SasQsfpCableInfo) obj;
        return new EqualsBuilder().
            append(this.cableSerialNumber, that.cableSerialNumber).
            append(this.cableTechnology, that.cableTechnology).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.cableSerialNumber).
            append(this.cableTechnology).
            toHashCode();
    }
}
