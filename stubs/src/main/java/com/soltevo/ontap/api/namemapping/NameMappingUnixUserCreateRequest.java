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
 * Request of the ZAPI {@code name-mapping-unix-user-create}.
 */
@Api("name-mapping-unix-user-create")
public class NameMappingUnixUserCreateRequest implements APIRequest<NameMappingUnixUserCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String userName;
    private String fullName;
    private Long groupId;
    private Long userId;

    @Input("user-name")
    @Type("string")
    @Optional
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public NameMappingUnixUserCreateRequest withUserName(String userName) {
        this.userName = userName;
        return this;
    }

    @Input("full-name")
    @Type("string")
    @Optional
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }

    public NameMappingUnixUserCreateRequest withFullName(String fullName) {
        this.fullName = fullName;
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

    public NameMappingUnixUserCreateRequest withGroupId(Long groupId) {
        this.groupId = groupId;
        return this;
    }

    @Input("user-id")
    @Type("integer")
    @Optional
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getUserId() {
        return userId;
    }

    public NameMappingUnixUserCreateRequest withUserId(Long userId) {
        this.userId = userId;
        return this;
    }
}
