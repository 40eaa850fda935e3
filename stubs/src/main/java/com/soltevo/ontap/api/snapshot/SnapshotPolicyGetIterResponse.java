/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snapshot;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code snapshot-policy-get-iter}.
 */
@Api("snapshot-policy-get-iter")
public class SnapshotPolicyGetIterResponse implements APIResponse<SnapshotPolicyGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<SnapshotPolicyInfo> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("snapshot-policy-info[]")
    @Optional
    public void setAttributesList(List<SnapshotPolicyInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<SnapshotPolicyInfo> getAttributesList() {
        return attributesList;
    }

    public SnapshotPolicyGetIterResponse withAttributesList(List<SnapshotPolicyInfo> attributesList) {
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

    public SnapshotPolicyGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
