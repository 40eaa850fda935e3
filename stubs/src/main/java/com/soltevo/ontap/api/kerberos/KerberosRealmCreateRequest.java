/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.kerberos;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code kerberos-realm-create}.
 */
@Api("kerberos-realm-create")
public class KerberosRealmCreateRequest implements APIRequest<KerberosRealmCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String adServerIp;
    private String adServerName;
    private String kdcIp;
    private String kdcVendor;
    private String realm;
    private String configName;

    @Input("ad-server-ip")
    @Type("string")
    @Optional
    public void setAdServerIp(String adServerIp) {
        this.adServerIp = adServerIp;
    }

    public String getAdServerIp() {
        return adServerIp;
    }

    public KerberosRealmCreateRequest withAdServerIp(String adServerIp) {
        this.adServerIp = adServerIp;
        return this;
    }

    @Input("ad-server-name")
    @Type("string")
    @Optional
    public void setAdServerName(String adServerName) {
        this.adServerName = adServerName;
    }

    public String getAdServerName() {
        return adServerName;
    }

    public KerberosRealmCreateRequest withAdServerName(String adServerName) {
        this.adServerName = adServerName;
        return this;
    }

    @Input("kdc-ip")
    @Type("string")
    @Optional
    public void setKdcIp(String kdcIp) {
        this.kdcIp = kdcIp;
    }

    public String getKdcIp() {
        return kdcIp;
    }

    public KerberosRealmCreateRequest withKdcIp(String kdcIp) {
        this.kdcIp = kdcIp;
        return this;
    }

    @Input("kdc-vendor")
    @Type("string")
    @Optional
    public void setKdcVendor(String kdcVendor) {
        this.kdcVendor = kdcVendor;
    }

    public String getKdcVendor() {
        return kdcVendor;
    }

    public KerberosRealmCreateRequest withKdcVendor(String kdcVendor) {
        this.kdcVendor = kdcVendor;
        return this;
    }

    @Input("realm")
    @Type("string")
    @Optional
    public void setRealm(String realm) {
        this.realm = realm;
    }

    public String getRealm() {
        return realm;
    }

    public KerberosRealmCreateRequest withRealm(String realm) {
        this.realm = realm;
        return this;
    }

    @Input("config-name")
    @Type("string")
    @Optional
    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public String getConfigName() {
        return configName;
    }

    public KerberosRealmCreateRequest withConfigName(String configName) {
        this.configName = configName;
        return this;
    }
}
