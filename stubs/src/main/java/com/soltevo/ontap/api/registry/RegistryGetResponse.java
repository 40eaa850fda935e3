/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.registry;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code registry-get}.
 */
@Api("registry-get")
public class RegistryGetResponse implements APIResponse<RegistryGetRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private String registryValue;

    @Output("registry-value")
    @Type("string")
    @Optional
    public void setRegistryValue(String registryValue) {
        this.registryValue = registryValue;
    }

    public String getRegistryValue() {
        return registryValue;
    }

    public RegistryGetResponse withRegistryValue(String registryValue) {
        this.registryValue = registryValue;
        return this;
    }
}
