/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snapmirror;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code snapmirror-get-iter}.
 */
@Api("snapmirror-get-iter")
public class SnapmirrorGetIterResponse implements APIResponse<SnapmirrorGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<SnapmirrorInfo> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("snapmirror-info[]")
    @Optional
    public void setAttributesList(List<SnapmirrorInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<SnapmirrorInfo> getAttributesList() {
        return attributesList;
    }

    public SnapmirrorGetIterResponse withAttributesList(List<SnapmirrorInfo> attributesList) {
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

    public SnapmirrorGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
