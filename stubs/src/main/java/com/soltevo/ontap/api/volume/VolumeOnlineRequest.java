/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.volume;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code volume-online}.
 */
@Api("volume-online")
public class VolumeOnlineRequest implements APIRequest<VolumeOnlineResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    @Input("name")
    @Type("string")
    @Optional
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public VolumeOnlineRequest withName(String name) {
        this.name = name;
        return this;
    }
}
