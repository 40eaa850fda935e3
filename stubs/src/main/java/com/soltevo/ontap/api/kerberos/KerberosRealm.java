/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.kerberos;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code kerberos-realm}.
 */
@Typedef("kerberos-realm")
public class KerberosRealm implements Serializable {

    private static final long serialVersionUID = 1L;

    private String adServerName;
    private String adminServerIp;
    private String configName;
    private String kdcIp;
    private String kdcVendor;
    private String realm;

    @Element("ad-server-name")
    @Type("string")
    @Optional
    public void setAdServerName(String adServerName) {
        this.adServerName = adServerName;
    }

    public String getAdServerName() {
        return adServerName;
    }

    public KerberosRealm withAdServerName(String adServerName) {
        this.adServerName = adServerName;
        return this;
    }

    @Element("admin-server-ip")
    @Type("string")
    @Optional
    public void setAdminServerIp(String adminServerIp) {
        this.adminServerIp = adminServerIp;
    }

    public String getAdminServerIp() {
        return adminServerIp;
    }

    public KerberosRealm withAdminServerIp(String adminServerIp) {
        this.adminServerIp = adminServerIp;
        return this;
    }

    @Element("config-name")
    @Type("string")
    @Optional
    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public String getConfigName() {
        return configName;
    }

    public KerberosRealm withConfigName(String configName) {
        this.configName = configName;
        return this;
    }

    @Element("kdc-ip")
    @Type("string")
    @Optional
    public void setKdcIp(String kdcIp) {
        this.kdcIp = kdcIp;
    }

    public String getKdcIp() {
        return kdcIp;
    }

    public KerberosRealm withKdcIp(String kdcIp) {
        this.kdcIp = kdcIp;
        return this;
    }

    @Element("kdc-vendor")
    @Type("string")
    @Optional
    public void setKdcVendor(String kdcVendor) {
        this.kdcVendor = kdcVendor;
    }

    public String getKdcVendor() {
        return kdcVendor;
    }

    public KerberosRealm withKdcVendor(String kdcVendor) {
        this.kdcVendor = kdcVendor;
        return this;
    }

    @Element("realm")
    @Type("string")
    @Optional
    public void setRealm(String realm) {
        this.realm = realm;
    }

    public String getRealm() {
        return realm;
    }

    public KerberosRealm withRealm(String realm) {
        this.realm = realm;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof KerberosRealm)) {
            return false;
        }
        KerberosRealm that = (KerberosRealm) obj;
        return new EqualsBuilder().
            append(this.adServerName, that.adServerName).
            append(this.adminServerIp, that.adminServerIp).
            append(this.configName, that.configName).
            append(this.kdcIp, that.kdcIp).
            append(this.kdcVendor, that.kdcVendor).
            append(this.realm, that.realm).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.adServerName).
            append(this.adminServerIp).
            append(this.configName).
            append(this.kdcIp).
            append(this.kdcVendor).
            append(this.realm).
            toHashCode();
    }
}
