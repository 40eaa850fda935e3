/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.volume;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code volume-charmap-get}.
 */
@Api("volume-charmap-get")
public class VolumeCharmapGetResponse implements APIResponse<VolumeCharmapGetRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private String charmap;

    @Output("charmap")
    @Type("string")
    @Optional
    public void setCharmap(String charmap) {
        this.charmap = charmap;
    }

    public String getCharmap() {
        return charmap;
    }

    public VolumeCharmapGetResponse withCharmap(String charmap) {
        this.charmap = charmap;
        return this;
    }
}
