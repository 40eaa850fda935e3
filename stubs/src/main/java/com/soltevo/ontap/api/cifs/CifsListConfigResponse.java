/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.cifs;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code cifs-list-config}.
 */
@Api("cifs-list-config")
public class CifsListConfigResponse implements APIResponse<CifsListConfigRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private String authType;
    private String dnsDomainname;
    private String netbiosDomainname;
    private String netbiosServername;

    @Output("auth-type")
    @Type("string")
    @Optional
    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getAuthType() {
        return authType;
    }

    public CifsListConfigResponse withAuthType(String authType) {
        this.authType = authType;
        return this;
    }

    @Output("dns-domainname")
    @Type("string")
    @Optional
    public void setDnsDomainname(String dnsDomainname) {
        this.dnsDomainname = dnsDomainname;
    }

    public String getDnsDomainname() {
        return dnsDomainname;
    }

    public CifsListConfigResponse withDnsDomainname(String dnsDomainname) {
        this.dnsDomainname = dnsDomainname;
        return this;
    }

    @Output("netbios-domainname")
    @Type("string")
    @Optional
    public void setNetbiosDomainname(String netbiosDomainname) {
        this.netbiosDomainname = netbiosDomainname;
    }

    public String getNetbiosDomainname() {
        return netbiosDomainname;
    }

    public CifsListConfigResponse withNetbiosDomainname(String netbiosDomainname) {
        this.netbiosDomainname = netbiosDomainname;
        return this;
    }

    @Output("netbios-servername")
    @Type("string")
    @Optional
    public void setNetbiosServername(String netbiosServername) {
        this.netbiosServername = netbiosServername;
    }

    public String getNetbiosServername() {
        return netbiosServername;
    }

    public CifsListConfigResponse withNetbiosServername(String netbiosServername) {
        this.netbiosServername = netbiosServername;
        return this;
    }
}
