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
 * Response of the ZAPI {@code lun-transition-7mode-get-iter}.
 */
@Api("lun-transition-7mode-get-iter")
public class LunTransition7modeGetIterResponse implements APIResponse<LunTransition7modeGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<LunTransition7modeInfo> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("lun-transition-7mode-info[]")
    @Optional
    public void setAttributesList(List<LunTransition7modeInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<LunTransition7modeInfo> getAttributesList() {
        return attributesList;
    }

    public LunTransition7modeGetIterResponse withAttributesList(List<LunTransition7modeInfo> attributesList) {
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

    public LunTransition7modeGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
