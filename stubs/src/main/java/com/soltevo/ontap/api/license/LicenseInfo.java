/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.license;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code license-info}.
 */
@Typedef("license-info")
public class LicenseInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String service;
    private Boolean autoEnabled;
    private Boolean licensed;

    @Element("service")
    @Type("string")
    @Optional
    public void setService(String service) {
        this.service = service;
    }

    public String getService() {
        return service;
    }

    public LicenseInfo withService(String service) {
        this.service = service;
        return this;
    }

    @Element("is-auto-enabled")
    @Type("boolean")
    @Optional
    public void setAutoEnabled(Boolean autoEnabled) {
        this.autoEnabled = autoEnabled;
    }

    public Boolean isAutoEnabled() {
        return autoEnabled;
    }

    public LicenseInfo withAutoEnabled(Boolean autoEnabled) {
        this.autoEnabled = autoEnabled;
        return this;
    }

    @Element("is-licensed")
    @Type("boolean")
    @Optional
    public void setLicensed(Boolean licensed) {
        this.licensed = licensed;
    }

    public Boolean isLicensed() {
        return licensed;
    }

    public LicenseInfo withLicensed(Boolean licensed) {
        this.licensed = licensed;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LicenseInfo)) {
            return false;
        }
        LicenseInfo that = (LicenseInfo) obj;
        return new EqualsBuilder().
            append(this.service, that.service).
            append(this.autoEnabled, that.autoEnabled).
            append(this.licensed, that.licensed).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.service).
            append(this.autoEnabled).
            append(this.licensed).
            toHashCode();
    }
}
