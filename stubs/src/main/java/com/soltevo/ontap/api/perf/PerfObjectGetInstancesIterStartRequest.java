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
 * Request of the ZAPI {@code perf-object-get-instances-iter-start}.
 */
@Api("perf-object-get-instances-iter-start")
public class PerfObjectGetInstancesIterStartRequest implements APIRequest<PerfObjectGetInstancesIterStartResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> counters;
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

    public PerfObjectGetInstancesIterStartRequest withCounters(List<String> counters) {
        this.counters = counters;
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

    public PerfObjectGetInstancesIterStartRequest withObjectname(String objectname) {
        this.objectname = objectname;
        return this;
    }
}
