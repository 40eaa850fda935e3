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
import java.math.BigInteger;

/**
 * Response of the ZAPI {@code snapshot-volume-info}.
 */
@Api("snapshot-volume-info")
public class SnapshotVolumeInfoResponse implements APIResponse<SnapshotVolumeInfoRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private BigInteger sizeAvailable;

    @Output("size-available")
    @Type("integer")
    @Optional
    public void setSizeAvailable(BigInteger sizeAvailable) {
        this.sizeAvailable = sizeAvailable;
    }

    public BigInteger getSizeAvailable() {
        return sizeAvailable;
    }

    public SnapshotVolumeInfoResponse withSizeAvailable(BigInteger sizeAvailable) {
        this.sizeAvailable = sizeAvailable;
        return this;
    }
}
