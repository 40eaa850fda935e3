/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.nis;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code nis-get-iter}.
 */
@Api("nis-get-iter")
public class NisGetIterResponse implements APIResponse<NisGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<NisDomainConfigInfo> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("nis-domain-config-info[]")
    @Optional
    public void setAttributesList(List<NisDomainConfigInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<NisDomainConfigInfo> getAttributesList() {
        return attributesList;
    }

    public NisGetIterResponse withAttributesList(List<NisDomainConfigInfo> attributesList) {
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

    public NisGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
