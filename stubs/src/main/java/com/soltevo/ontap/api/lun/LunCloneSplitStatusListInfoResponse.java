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

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code lun-clone-split-status-list-info}.
 */
@Api("lun-clone-split-status-list-info")
public class LunCloneSplitStatusListInfoResponse implements APIResponse<LunCloneSplitStatusListInfoRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<CloneStatusInfo> cloneStatus;

    @Output("clone-status")
    @Type("clone-status-info[]")
    @Optional
    public void setCloneStatus(List<CloneStatusInfo> cloneStatus) {
        this.cloneStatus = cloneStatus;
    }

    public List<CloneStatusInfo> getCloneStatus() {
        return cloneStatus;
    }

    public LunCloneSplitStatusListInfoResponse withCloneStatus(List<CloneStatusInfo> cloneStatus) {
        this.cloneStatus = cloneStatus;
        return this;
    }
}
