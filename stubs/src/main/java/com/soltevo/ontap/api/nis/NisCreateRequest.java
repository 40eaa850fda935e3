/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.nis;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Request of the ZAPI {@code nis-create}.
 */
@Api("nis-create")
public class NisCreateRequest implements APIRequest<NisCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean active;
    private String nisDomain;
    private List<String> nisFqdn;
    private List<String> nisServers;

    @Input("active")
    @Type("boolean")
    @Optional
    public void setActive(Boolean active) {
        this.active = active;
    }

    public Boolean getActive() {
        return active;
    }

    public NisCreateRequest withActive(Boolean active) {
        this.active = active;
        return this;
    }

    @Input("nis-domain")
    @Type("string")
    @Optional
    public void setNisDomain(String nisDomain) {
        this.nisDomain = nisDomain;
    }

    public String getNisDomain() {
        return nisDomain;
    }

    public NisCreateRequest withNisDomain(String nisDomain) {
        this.nisDomain = nisDomain;
        return this;
    }

    @Input("nis-fqdn")
    @Type("string[]")
    @Optional
    public void setNisFqdn(List<String> nisFqdn) {
        this.nisFqdn = nisFqdn;
    }

    public List<String> getNisFqdn() {
        return nisFqdn;
    }

    public NisCreateRequest withNisFqdn(List<String> nisFqdn) {
        this.nisFqdn = nisFqdn;
        return this;
    }

    @Input("nis-servers")
    @Type("string[]")
    @Optional
    public void setNisServers(List<String> nisServers) {
        this.nisServers = nisServers;
    }

    public List<String> getNisServers() {
        return nisServers;
    }

    public NisCreateRequest withNisServers(List<String> nisServers) {
        this.nisServers = nisServers;
        return this;
    }
}
