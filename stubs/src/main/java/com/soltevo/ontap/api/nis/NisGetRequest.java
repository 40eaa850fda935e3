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

/**
 * Request of the ZAPI {@code nis-get}.
 */
@Api("nis-get")
public class NisGetRequest implements APIRequest<NisGetResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private NisDomainConfigInfo desiredAttributes;
    private String nisDomain;

    @Input("desired-attributes")
    @Type("nis-domain-config-info")
    @Optional
    public void setDesiredAttributes(NisDomainConfigInfo desiredAttributes) {
        this.desiredAttributes = desiredAttributes;
    }

    public NisDomainConfigInfo getDesiredAttributes() {
        return desiredAttributes;
    }

    public NisGetRequest withDesiredAttributes(NisDomainConfigInfo desiredAttributes) {
        this.desiredAttributes = desiredAttributes;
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

    public NisGetRequest withNisDomain(String nisDomain) {
        this.nisDomain = nisDomain;
        return this;
    }
}
