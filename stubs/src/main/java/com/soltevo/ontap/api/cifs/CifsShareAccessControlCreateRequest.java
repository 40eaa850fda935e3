/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.cifs;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code cifs-share-access-control-create}.
 */
@Api("cifs-share-access-control-create")
public class CifsShareAccessControlCreateRequest implements APIRequest<CifsShareAccessControlCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String permission;
    private String share;
    private String userGroupType;
    private String userOrGroup;

    @Input("permission")
    @Type("string")
    @Optional
    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }

    public CifsShareAccessControlCreateRequest withPermission(String permission) {
        this.permission = permission;
        return this;
    }

    @Input("share")
    @Type("string")
    @Optional
    public void setShare(String share) {
        this.share = share;
    }

    public String getShare() {
        return share;
    }

    public CifsShareAccessControlCreateRequest withShare(String share) {
        this.share = share;
        return this;
    }

    @Input("user-group-type")
    @Type("string")
    @Optional
    public void setUserGroupType(String userGroupType) {
        this.userGroupType = userGroupType;
    }

    public String getUserGroupType() {
        return userGroupType;
    }

    public CifsShareAccessControlCreateRequest withUserGroupType(String userGroupType) {
        this.userGroupType = userGroupType;
        return this;
    }

    @Input("user-or-group")
    @Type("string")
    @Optional
    public void setUserOrGroup(String userOrGroup) {
        this.userOrGroup = userOrGroup;
    }

    public String getUserOrGroup() {
        return userOrGroup;
    }

    public CifsShareAccessControlCreateRequest withUserOrGroup(String userOrGroup) {
        this.userOrGroup = userOrGroup;
        return this;
    }
}
