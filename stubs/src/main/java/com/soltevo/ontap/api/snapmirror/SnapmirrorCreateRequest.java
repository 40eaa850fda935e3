/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snapmirror;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code snapmirror-create}.
 */
@Api("snapmirror-create")
public class SnapmirrorCreateRequest implements APIRequest<SnapmirrorCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String destinationCluster;
    private String destinationVolume;
    private String destinationVserver;
    private Long maxTransferRate;
    private String relationshipType;
    private String schedule;
    private String sourceCluster;
    private String sourceLocation;
    private String sourceVolume;
    private String sourceVserver;

    @Input("destination-cluster")
    @Type("string")
    @Optional
    public void setDestinationCluster(String destinationCluster) {
        this.destinationCluster = destinationCluster;
    }

    public String getDestinationCluster() {
        return destinationCluster;
    }

    public SnapmirrorCreateRequest withDestinationCluster(String destinationCluster) {
        this.destinationCluster = destinationCluster;
        return this;
    }

    @Input("destination-volume")
    @Type("string")
    @Optional
    public void setDestinationVolume(String destinationVolume) {
        this.destinationVolume = destinationVolume;
    }

    public String getDestinationVolume() {
        return destinationVolume;
    }

    public SnapmirrorCreateRequest withDestinationVolume(String destinationVolume) {
        this.destinationVolume = destinationVolume;
        return this;
    }

    @Input("destination-vserver")
    @Type("string")
    @Optional
    public void setDestinationVserver(String destinationVserver) {
        this.destinationVserver = destinationVserver;
    }

    public String getDestinationVserver() {
        return destinationVserver;
    }

    public SnapmirrorCreateRequest withDestinationVserver(String destinationVserver) {
        this.destinationVserver = destinationVserver;
        return this;
    }

    @Input("max-transfer-rate")
    @Type("integer")
    @Optional
    public void setMaxTransferRate(Long maxTransferRate) {
        this.maxTransferRate = maxTransferRate;
    }

    public Long getMaxTransferRate() {
        return maxTransferRate;
    }

    public SnapmirrorCreateRequest withMaxTransferRate(Long maxTransferRate) {
        this.maxTransferRate = maxTransferRate;
        return this;
    }

    @Input("relationship-type")
    @Type("string")
    @Optional
    public void setRelationshipType(String relationshipType) {
        this.relationshipType = relationshipType;
    }

    public String getRelationshipType() {
        return relationshipType;
    }

    public SnapmirrorCreateRequest withRelationshipType(String relationshipType) {
        this.relationshipType = relationshipType;
        return this;
    }

    @Input("schedule")
    @Type("string")
    @Optional
    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getSchedule() {
        return schedule;
    }

    public SnapmirrorCreateRequest withSchedule(String schedule) {
        this.schedule = schedule;
        return this;
    }

    @Input("source-cluster")
    @Type("string")
    @Optional
    public void setSourceCluster(String sourceCluster) {
        this.sourceCluster = sourceCluster;
    }

    public String getSourceCluster() {
        return sourceCluster;
    }

    public SnapmirrorCreateRequest withSourceCluster(String sourceCluster) {
        this.sourceCluster = sourceCluster;
        return this;
    }

    @Input("source-location")
    @Type("string")
    @Optional
    public void setSourceLocation(String sourceLocation) {
        this.sourceLocation = sourceLocation;
    }

    public String getSourceLocation() {
        return sourceLocation;
    }

    public SnapmirrorCreateRequest withSourceLocation(String sourceLocation) {
        this.sourceLocation = sourceLocation;
        return this;
    }

    @Input("source-volume")
    @Type("string")
    @Optional
    public void setSourceVolume(String sourceVolume) {
        this.sourceVolume = sourceVolume;
    }

    public String getSourceVolume() {
        return sourceVolume;
    }

    public SnapmirrorCreateRequest withSourceVolume(String sourceVolume) {
        this.sourceVolume = sourceVolume;
        return this;
    }

    @Input("source-vserver")
    @Type("string")
    @Optional
    public void setSourceVserver(String sourceVserver) {
        this.sourceVserver = sourceVserver;
    }

    public String getSourceVserver() {
        return sourceVserver;
    }

    public SnapmirrorCreateRequest withSourceVserver(String sourceVserver) {
        this.sourceVserver = sourceVserver;
        return this;
    }
}
