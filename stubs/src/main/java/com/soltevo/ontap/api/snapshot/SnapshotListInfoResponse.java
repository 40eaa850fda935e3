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
import java.util.List;

/**
 * Response of the ZAPI {@code snapshot-list-info}.
 */
@Api("snapshot-list-info")
public class SnapshotListInfoResponse implements APIResponse<SnapshotListInfoRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<SnapshotInfo> snapshots;

    @Output("snapshots")
    @Type("snapshot-info[]")
    @Optional
    public void setSnapshots(List<SnapshotInfo> snapshots) {
        this.snapshots = snapshots;
    }

    public List<SnapshotInfo> getSnapshots() {
        return snapshots;
    }

    public SnapshotListInfoResponse withSnapshots(List<SnapshotInfo> snapshots) {
        this.snapshots = snapshots;
        return this;
    }
}
