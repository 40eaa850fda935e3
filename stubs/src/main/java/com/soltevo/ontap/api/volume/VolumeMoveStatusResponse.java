/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.volume;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code volume-move-status}.
 */
@Api("volume-move-status")
public class VolumeMoveStatusResponse implements APIResponse<VolumeMoveStatusRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<VolMoveStatusInfo> status;

    @Output("status")
    @Type("vol-move-status-info[]")
    @Optional
    public void setStatus(List<VolMoveStatusInfo> status) {
        this.status = status;
    }

    public List<VolMoveStatusInfo> getStatus() {
        return status;
    }

    public VolumeMoveStatusResponse withStatus(List<VolMoveStatusInfo> status) {
        this.status = status;
        return this;
    }
}
