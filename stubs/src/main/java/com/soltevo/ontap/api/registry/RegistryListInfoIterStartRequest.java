/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.registry;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code registry-list-info-iter-start}.
 */
@Api("registry-list-info-iter-start")
public class RegistryListInfoIterStartRequest implements APIRequest<RegistryListInfoIterStartResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String registryKey;

    @Input("registry-key")
    @Type("string")
    @Optional
    public void setRegistryKey(String registryKey) {
        this.registryKey = registryKey;
    }

    public String getRegistryKey() {
        return registryKey;
    }

    public RegistryListInfoIterStartRequest withRegistryKey(String registryKey) {
        this.registryKey = registryKey;
        return this;
    }
}
