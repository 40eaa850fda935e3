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
 * Request of the ZAPI {@code snapshot-delete}.
 */
@Api("snapshot-delete")
public class SnapshotDeleteRequest implements APIRequest<SnapshotDeleteResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String snapshot;
    private String volume;

    @Input("snapshot")
    @Type("string")
    @Optional
    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public SnapshotDeleteRequest withSnapshot(String snapshot) {
        this.snapshot = snapshot;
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

    public SnapshotDeleteRequest withVolume(String volume) {
        this.volume = volume;
        return this;
    }
}
