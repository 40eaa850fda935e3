/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.lun;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code lun-map}.
 */
@Api("lun-map")
public class LunMapRequest implements APIRequest<LunMapResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String initiatorGroup;
    private Integer lunId;
    private String path;

    @Input("initiator-group")
    @Type("string")
    @Optional
    public void setInitiatorGroup(String initiatorGroup) {
        this.initiatorGroup = initiatorGroup;
    }

    public String getInitiatorGroup() {
        return initiatorGroup;
    }

    public LunMapRequest withInitiatorGroup(String initiatorGroup) {
        this.initiatorGroup = initiatorGroup;
        return this;
    }

    @Input("lun-id")
    @Type("integer")
    @Optional
    public void setLunId(Integer lunId) {
        this.lunId = lunId;
    }

    public Integer getLunId() {
        return lunId;
    }

    public LunMapRequest withLunId(Integer lunId) {
        this.lunId = lunId;
        return this;
    }

    @Input("path")
    @Type("string")
    @Optional
    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public LunMapRequest withPath(String path) {
        this.path = path;
        return this;
    }
}
