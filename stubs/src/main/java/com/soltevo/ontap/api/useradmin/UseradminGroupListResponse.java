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
 * Response of the ZAPI {@code useradmin-group-list}.
 */
@Api("useradmin-group-list")
public class UseradminGroupListResponse implements APIResponse<UseradminGroupListRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<UseradminGroupInfo> useradminGroups;

    @Output("useradmin-groups")
    @Type("useradmin-group-info[]")
    @Optional
    public void setUseradminGroups(List<UseradminGroupInfo> useradminGroups) {
        this.useradminGroups = useradminGroups;
    }

    public List<UseradminGroupInfo> getUseradminGroups() {
        return useradminGroups;
    }

    public UseradminGroupListResponse withUseradminGroups(List<UseradminGroupInfo> useradminGroups) {
        this.useradminGroups = useradminGroups;
        return this;
    }
}
