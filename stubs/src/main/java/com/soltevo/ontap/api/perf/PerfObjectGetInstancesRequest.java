/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.perf;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Request of the ZAPI {@code perf-object-get-instances}.
 */
@Api("perf-object-get-instances")
public class PerfObjectGetInstancesRequest implements APIRequest<PerfObjectGetInstancesResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> counters;
    private List<String> instanceUuids;
    private String objectname;

    @Input("counters")
    @Type("string[]")
    @Optional
    public void setCounters(List<String> counters) {
        this.counters = counters;
    }

    public List<String> getCounters() {
        return counters;
    }

    public PerfObjectGetInstancesRequest withCounters(List<String> counters) {
        this.counters = counters;
        return this;
    }

    @Input("instance-uuids")
    @Type("string[]")
    @Optional
    public void setInstanceUuids(List<String> instanceUuids) {
        this.instanceUuids = instanceUuids;
    }

    public List<String> getInstanceUuids() {
        return instanceUuids;
    }

    public PerfObjectGetInstancesRequest withInstanceUuids(List<String> instanceUuids) {
        this.instanceUuids = instanceUuids;
        return this;
    }

    @Input("objectname")
    @Type("string")
    @Optional
    public void setObjectname(String objectname) {
        this.objectname = objectname;
    }

    public String getObjectname() {
        return objectname;
    }

    public PerfObjectGetInstancesRequest withObjectname(String objectname) {
        this.objectname = objectname;
        return this;
    }
}
