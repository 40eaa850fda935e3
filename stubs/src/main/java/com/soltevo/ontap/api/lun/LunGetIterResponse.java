/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.lun;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code lun-get-iter}.
 */
@Api("lun-get-iter")
public class LunGetIterResponse implements APIResponse<LunGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<LunInfo> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("lun-info[]")
    @Optional
    public void setAttributesList(List<LunInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<LunInfo> getAttributesList() {
        return attributesList;
    }

    public LunGetIterResponse withAttributesList(List<LunInfo> attributesList) {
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

    public LunGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
