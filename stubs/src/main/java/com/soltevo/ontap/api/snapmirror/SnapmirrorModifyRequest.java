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
 * Request of the ZAPI {@code snapmirror-modify}.
 */
@Api("snapmirror-modify")
public class SnapmirrorModifyRequest implements APIRequest<SnapmirrorModifyResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String destinationCluster;
    private String destinationVolume;
    private String destinationVserver;
    private String schedule;
    private String sourceLocation;

    @Input("destination-cluster")
    @Type("string")
    @Optional
    public void setDestinationCluster(String destinationCluster) {
        this.destinationCluster = destinationCluster;
    }

    public String getDestinationCluster() {
        return destinationCluster;
    }

    public SnapmirrorModifyRequest withDestinationCluster(String destinationCluster) {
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

    public SnapmirrorModifyRequest withDestinationVolume(String destinationVolume) {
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

    public SnapmirrorModifyRequest withDestinationVserver(String destinationVserver) {
        this.destinationVserver = destinationVserver;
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

    public SnapmirrorModifyRequest withSchedule(String schedule) {
        this.schedule = schedule;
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

    public SnapmirrorModifyRequest withSourceLocation(String sourceLocation) {
        this.sourceLocation = sourceLocation;
        return this;
    }
}
