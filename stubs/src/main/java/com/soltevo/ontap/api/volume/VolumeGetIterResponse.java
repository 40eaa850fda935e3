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
import java.util.List;

/**
 * Response of the ZAPI {@code volume-get-iter}.
 */
@Api("volume-get-iter")
public class VolumeGetIterResponse implements APIResponse<VolumeGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<VolumeAttributes> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("volume-attributes[]")
    @Optional
    public void setAttributesList(List<VolumeAttributes> attributesList) {
        this.attributesList = attributesList;
    }

    public List<VolumeAttributes> getAttributesList() {
        return attributesList;
    }

    public VolumeGetIterResponse withAttributesList(List<VolumeAttributes> attributesList) {
        this.attributesList = attributesList;
        return this;
    }

    @Output("next-tag")
    @Type("string")
    @Optional
    public void setNextTag(String nextTag) {
        this.nextTag = nextTag;
    }

    public String getNextTag() {
        return nextTag;
    }

    public VolumeGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
