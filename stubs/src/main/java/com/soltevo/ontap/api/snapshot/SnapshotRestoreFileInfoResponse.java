/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snapshot;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code snapshot-restore-file-info}.
 */
@Api("snapshot-restore-file-info")
public class SnapshotRestoreFileInfoResponse implements APIResponse<SnapshotRestoreFileInfoRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private Long sfsrInProgress;

    @Output("sfsr-in-progress")
    @Type("integer")
    @Optional
    public void setSfsrInProgress(Long sfsrInProgress) {
        this.sfsrInProgress = sfsrInProgress;
    }

    public Long getSfsrInProgress() {
        return sfsrInProgress;
    }

    public SnapshotRestoreFileInfoResponse withSfsrInProgress(Long sfsrInProgress) {
        this.sfsrInProgress = sfsrInProgress;
        return this;
    }
}
