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
 * Request of the ZAPI {@code kerberos-config-modify}.
 */
@Api("kerberos-config-modify")
public class KerberosConfigModifyRequest implements APIRequest<KerberosConfigModifyResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String adminPassword;
    private String adminUserName;
    private String interfaceName;
    private Boolean kerberosEnabled;
    private String servicePrincipalName;

    @Input("admin-password")
    @Type("string")
    @Optional
    public void setAdminPassword(String adminPassword) {
        this.adminPassword = adminPassword;
    }

    public String getAdminPassword() {
        return adminPassword;
    }

    public KerberosConfigModifyRequest withAdminPassword(String adminPassword) {
        this.adminPassword = adminPassword;
        return this;
    }

    @Input("admin-user-name")
    @Type("string")
    @Optional
    public void setAdminUserName(String adminUserName) {
        this.adminUserName = adminUserName;
    }

    public String getAdminUserName() {
        return adminUserName;
    }

    public KerberosConfigModifyRequest withAdminUserName(String adminUserName) {
        this.adminUserName = adminUserName;
        return this;
    }

    @Input("interface-name")
    @Type("string")
    @Optional
    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public KerberosConfigModifyRequest withInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
        return this;
    }

    @Input("kerberos-enabled")
    @Type("boolean")
    @Optional
    public void setKerberosEnabled(Boolean kerberosEnabled) {
        this.kerberosEnabled = kerberosEnabled;
    }

    public Boolean getKerberosEnabled() {
        return kerberosEnabled;
    }

    public KerberosConfigModifyRequest withKerberosEnabled(Boolean kerberosEnabled) {
        this.kerberosEnabled = kerberosEnabled;
        return this;
    }

    @Input("service-principal-name")
    @Type("string")
    @Optional
    public void setServicePrincipalName(String servicePrincipalName) {
        this.servicePrincipalName = servicePrincipalName;
    }

    public String getServicePrincipalName() {
        return servicePrincipalName;
    }

    public KerberosConfigModifyRequest withServicePrincipalName(String servicePrincipalName) {
        this.servicePrincipalName = servicePrincipalName;
        return this;
    }
}
