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
 * Request of the ZAPI {@code volume-create}.
 */
@Api("volume-create")
public class VolumeCreateRequest implements APIRequest<VolumeCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String volume;
    private String containingAggrName;
    private String size;
    private String spaceReserve;
    private String volumeComment;
    private String volumeType;

    @Input("volume")
    @Type("string")
    @Optional
    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVolume() {
        return volume;
    }

    public VolumeCreateRequest withVolume(String volume) {
        this.volume = volume;
        return this;
    }

    @Input("containing-aggr-name")
    @Type("string")
    @Optional
    public void setContainingAggrName(String containingAggrName) {
        this.containingAggrName = containingAggrName;
    }

    public String getContainingAggrName() {
        return containingAggrName;
    }

    public VolumeCreateRequest withContainingAggrName(String containingAggrName) {
        this.containingAggrName = containingAggrName;
        return this;
    }

    @Input("size")
    @Type("string")
    @Optional
    public void setSize(String size) {
        this.size = size;
    }

    public String getSize() {
        return size;
    }

    public VolumeCreateRequest withSize(String size) {
        this.size = size;
        return this;
    }

    @Input("space-reserve")
    @Type("string")
    @Optional
    public void setSpaceReserve(String spaceReserve) {
        this.spaceReserve = spaceReserve;
    }

    public String getSpaceReserve() {
        return spaceReserve;
    }

    public VolumeCreateRequest withSpaceReserve(String spaceReserve) {
        this.spaceReserve = spaceReserve;
        return this;
    }

    @Input("volume-comment")
    @Type("string")
    @Optional
    public void setVolumeComment(String volumeComment) {
        this.volumeComment = volumeComment;
    }

    public String getVolumeComment() {
        return volumeComment;
    }

    public VolumeCreateRequest withVolumeComment(String volumeComment) {
        this.volumeComment = volumeComment;
        return this;
    }

    @Input("volume-type")
    @Type("string")
    @Optional
    public void setVolumeType(String volumeType) {
        this.volumeType = volumeType;
    }

    public String getVolumeType() {
        return volumeType;
    }

    public VolumeCreateRequest withVolumeType(String volumeType) {
        this.volumeType = volumeType;
        return this;
    }
}
