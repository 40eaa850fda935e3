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
 * Request of the ZAPI {@code nis-modify}.
 */
@Api("nis-modify")
public class NisModifyRequest implements APIRequest<NisModifyResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean active;
    private String nisDomain;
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

    public NisModifyRequest withActive(Boolean active) {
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

    public NisModifyRequest withNisDomain(String nisDomain) {
        this.nisDomain = nisDomain;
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

    public NisModifyRequest withNisServers(List<String> nisServers) {
        this.nisServers = nisServers;
        return this;
    }
}
