/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snapmirror;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code snapmirror-list-destinations}.
 */
@Api("snapmirror-list-destinations")
public class SnapmirrorListDestinationsResponse implements APIResponse<SnapmirrorListDestinationsRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<DestinationInfo> destinations;

    @Output("destinations")
    @Type("destination-info[]")
    @Optional
    public void setDestinations(List<DestinationInfo> destinations) {
        this.destinations = destinations;
    }

    public List<DestinationInfo> getDestinations() {
        return destinations;
    }

    public SnapmirrorListDestinationsResponse withDestinations(List<DestinationInfo> destinations) {
        this.destinations = destinations;
        return this;
    }
}
