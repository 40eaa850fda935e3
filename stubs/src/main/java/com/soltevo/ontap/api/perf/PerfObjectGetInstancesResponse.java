/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.perf;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code perf-object-get-instances}.
 */
@Api("perf-object-get-instances")
public class PerfObjectGetInstancesResponse implements APIResponse<PerfObjectGetInstancesRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<InstanceData> instances;

    @Output("instances")
    @Type("instance-data[]")
    @Optional
    public void setInstances(List<InstanceData> instances) {
        this.instances = instances;
    }

    public List<InstanceData> getInstances() {
        return instances;
    }

    public PerfObjectGetInstancesResponse withInstances(List<InstanceData> instances) {
        this.instances = instances;
        return this;
    }
}
