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
 * Response of the ZAPI {@code useradmin-user-list}.
 */
@Api("useradmin-user-list")
public class UseradminUserListResponse implements APIResponse<UseradminUserListRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<UseradminUserInfo> useradminUsers;

    @Output("useradmin-users")
    @Type("useradmin-user-info[]")
    @Optional
    public void setUseradminUsers(List<UseradminUserInfo> useradminUsers) {
        this.useradminUsers = useradminUsers;
    }

    public List<UseradminUserInfo> getUseradminUsers() {
        return useradminUsers;
    }

    public UseradminUserListResponse withUseradminUsers(List<UseradminUserInfo> useradminUsers) {
        this.useradminUsers = useradminUsers;
        return this;
    }
}
