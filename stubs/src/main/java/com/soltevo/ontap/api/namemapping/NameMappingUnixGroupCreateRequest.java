/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.namemapping;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code name-mapping-unix-group-create}.
 */
@Api("name-mapping-unix-group-create")
public class NameMappingUnixGroupCreateRequest implements APIRequest<NameMappingUnixGroupCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String groupName;
    private Long groupId;

    @Input("group-name")
    @Type("string")
    @Optional
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public NameMappingUnixGroupCreateRequest withGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    @Input("group-id")
    @Type("integer")
    @Optional
    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public NameMappingUnixGroupCreateRequest withGroupId(Long groupId) {
        this.groupId = groupId;
        return this;
    }
}
