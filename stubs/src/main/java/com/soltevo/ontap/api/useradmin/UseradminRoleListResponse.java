/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.useradmin;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code useradmin-role-list}.
 */
@Api("useradmin-role-list")
public class UseradminRoleListResponse implements APIResponse<UseradminRoleListRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<UseradminRoleInfo> useradminRoles;

    @Output("useradmin-roles")
    @Type("useradmin-role-info[]")
    @Optional
    public void setUseradminRoles(List<UseradminRoleInfo> useradminRoles) {
        this.useradminRoles = useradminRoles;
    }

    public List<UseradminRoleInfo> getUseradminRoles() {
        return useradminRoles;
    }

    public UseradminRoleListResponse withUseradminRoles(List<UseradminRoleInfo> useradminRoles) {
        this.useradminRoles = useradminRoles;
        return this;
    }
}
