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
 * Request of the ZAPI {@code snapshot-list-info}.
 */
@Api("snapshot-list-info")
public class SnapshotListInfoRequest implements APIRequest<SnapshotListInfoResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String targetName;
    private String targetType;
    private String volume;

    @Input("target-name")
    @Type("string")
    @Optional
    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public SnapshotListInfoRequest withTargetName(String targetName) {
        this.targetName = targetName;
        return this;
    }

    @Input("target-type")
    @Type("string")
    @Optional
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public SnapshotListInfoRequest withTargetType(String targetType) {
        this.targetType = targetType;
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

    public SnapshotListInfoRequest withVolume(String volume) {
        this.volume = volume;
        return this;
    }
}
