/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.igroup;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code igroup-get-iter}.
 */
@Api("igroup-get-iter")
public class IgroupGetIterResponse implements APIResponse<IgroupGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<InitiatorGroupInfo> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("initiator-group-info[]")
    @Optional
    public void setAttributesList(List<InitiatorGroupInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<InitiatorGroupInfo> getAttributesList() {
        return attributesList;
    }

    public IgroupGetIterResponse withAttributesList(List<InitiatorGroupInfo> attributesList) {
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

    public IgroupGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
