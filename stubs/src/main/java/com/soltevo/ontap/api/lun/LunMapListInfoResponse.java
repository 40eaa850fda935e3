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
import com.soltevo.ontap.api.igroup.InitiatorGroupInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code lun-map-list-info}.
 */
@Api("lun-map-list-info")
public class LunMapListInfoResponse implements APIResponse<LunMapListInfoRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<InitiatorGroupInfo> initiatorGroups;

    @Output("initiator-groups")
    @Type("initiator-group-info[]")
    @Optional
    public void setInitiatorGroups(List<InitiatorGroupInfo> initiatorGroups) {
        this.initiatorGroups = initiatorGroups;
    }

    public List<InitiatorGroupInfo> getInitiatorGroups() {
        return initiatorGroups;
    }

    public LunMapListInfoResponse withInitiatorGroups(List<InitiatorGroupInfo> initiatorGroups) {
        this.initiatorGroups = initiatorGroups;
        return this;
    }
}
