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
 * Request of the ZAPI {@code snapmirror-destroy}.
 */
@Api("snapmirror-destroy")
public class SnapmirrorDestroyRequest implements APIRequest<SnapmirrorDestroyResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String destinationCluster;
    private String destinationVolume;
    private String destinationVserver;

    @Input("destination-cluster")
    @Type("string")
    @Optional
    public void setDestinationCluster(String destinationCluster) {
        this.destinationCluster = destinationCluster;
    }

    public String getDestinationCluster() {
        return destinationCluster;
    }

    public SnapmirrorDestroyRequest withDestinationCluster(String destinationCluster) {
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

    public SnapmirrorDestroyRequest withDestinationVolume(String destinationVolume) {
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

    public SnapmirrorDestroyRequest withDestinationVserver(String destinationVserver) {
        this.destinationVserver = destinationVserver;
        return this;
    }
}
