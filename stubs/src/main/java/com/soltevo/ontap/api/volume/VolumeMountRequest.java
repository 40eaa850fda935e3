/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.volume;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code volume-mount}.
 */
@Api("volume-mount")
public class VolumeMountRequest implements APIRequest<VolumeMountResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String junctionPath;
    private String volumeName;

    @Input("junction-path")
    @Type("string")
    @Optional
    public void setJunctionPath(String junctionPath) {
        this.junctionPath = junctionPath;
    }

    public String getJunctionPath() {
        return junctionPath;
    }

    public VolumeMountRequest withJunctionPath(String junctionPath) {
        this.junctionPath = junctionPath;
        return this;
    }

    @Input("volume-name")
    @Type("string")
    @Optional
    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }

    public String getVolumeName() {
        return volumeName;
    }

    public VolumeMountRequest withVolumeName(String volumeName) {
        this.volumeName = volumeName;
        return this;
    }
}
