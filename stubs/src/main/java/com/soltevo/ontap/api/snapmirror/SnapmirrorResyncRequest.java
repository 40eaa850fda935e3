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
 * Request of the ZAPI {@code snapmirror-resync}.
 */
@Api("snapmirror-resync")
public class SnapmirrorResyncRequest implements APIRequest<SnapmirrorResyncResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String destinationVolume;
    private String destinationCluster;
    private String destinationVserver;
    private Long maxTransferRate;
    private String sourceCluster;
    private String sourceLocation;
    private String sourceVolume;
    private String sourceVserver;

    @Input("destination-volume")
    @Type("string")
    @Optional
    public void setDestinationVolume(String destinationVolume) {
        this.destinationVolume = destinationVolume;
    }

    public String getDestinationVolume() {
        return destinationVolume;
    }

    public SnapmirrorResyncRequest withDestinationVolume(String destinationVolume) {
        this.destinationVolume = destinationVolume;
        return this;
    }

    @Input("destination-cluster")
    @Type("string")
    @Optional
    public void setDestinationCluster(String destinationCluster) {
        this.destinationCluster = destinationCluster;
    }

    public String getDestinationCluster() {
        return destinationCluster;
    }

    public SnapmirrorResyncRequest withDestinationCluster(String destinationCluster) {
        this.destinationCluster = destinationCluster;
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

    public SnapmirrorResyncRequest withDestinationVserver(String destinationVserver) {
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

    public SnapmirrorResyncRequest withMaxTransferRate(Long maxTransferRate) {
        this.maxTransferRate = maxTransferRate;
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

    public SnapmirrorResyncRequest withSourceCluster(String sourceCluster) {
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

    public SnapmirrorResyncRequest withSourceLocation(String sourceLocation) {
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

    public SnapmirrorResyncRequest withSourceVolume(String sourceVolume) {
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

    public SnapmirrorResyncRequest withSourceVserver(String sourceVserver) {
        this.sourceVserver = sourceVserver;
        return this;
    }
}
