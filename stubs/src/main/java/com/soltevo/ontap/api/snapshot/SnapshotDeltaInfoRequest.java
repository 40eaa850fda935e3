/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snapshot;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code snapshot-delta-info}.
 */
@Api("snapshot-delta-info")
public class SnapshotDeltaInfoRequest implements APIRequest<SnapshotDeltaInfoResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String snapshot1;
    private String volume;

    @Input("snapshot-1")
    @Type("string")
    @Optional
    public void setSnapshot1(String snapshot1) {
        this.snapshot1 = snapshot1;
    }

    public String getSnapshot1() {
        return snapshot1;
    }

    public SnapshotDeltaInfoRequest withSnapshot1(String snapshot1) {
        this.snapshot1 = snapshot1;
        return this;
    }

    @Input("volume")
    @Type("string")
    @Optional
    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVolume() {
        return volume;
    }

    public SnapshotDeltaInfoRequest withVolume(String volume) {
        this.volume = volume;
        return this;
    }
}
