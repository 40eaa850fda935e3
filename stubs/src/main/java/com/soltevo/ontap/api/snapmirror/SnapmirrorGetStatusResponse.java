/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snapmirror;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code snapmirror-get-status}.
 */
@Api("snapmirror-get-status")
public class SnapmirrorGetStatusResponse implements APIResponse<SnapmirrorGetStatusRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<SnapmirrorStatusInfo> snapmirrorStatus;

    @Output("snapmirror-status")
    @Type("snapmirror-status-info[]")
    @Optional
    public void setSnapmirrorStatus(List<SnapmirrorStatusInfo> snapmirrorStatus) {
        this.snapmirrorStatus = snapmirrorStatus;
    }

    public List<SnapmirrorStatusInfo> getSnapmirrorStatus() {
        return snapmirrorStatus;
    }

    public SnapmirrorGetStatusResponse withSnapmirrorStatus(List<SnapmirrorStatusInfo> snapmirrorStatus) {
        this.snapmirrorStatus = snapmirrorStatus;
        return this;
    }
}
