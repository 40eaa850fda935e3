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
 * Response of the ZAPI {@code snapshot-delta-info}.
 */
@Api("snapshot-delta-info")
public class SnapshotDeltaInfoResponse implements APIResponse<SnapshotDeltaInfoRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private Long consumedSize;

    @Output("consumed-size")
    @Type("integer")
    @Optional
    public void setConsumedSize(Long consumedSize) {
        this.consumedSize = consumedSize;
    }

    public Long getConsumedSize() {
        return consumedSize;
    }

    public SnapshotDeltaInfoResponse withConsumedSize(Long consumedSize) {
        this.consumedSize = consumedSize;
        return this;
    }
}
