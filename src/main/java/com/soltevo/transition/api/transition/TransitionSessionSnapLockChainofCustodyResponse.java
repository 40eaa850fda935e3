package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Returns the id of the job the request starts. Unlike most classes here it does not override
 * equals, so instances compare by identity.
 */
@Api("transition-session-snap-lock-chainof-custody")
public class TransitionSessionSnapLockChainofCustodyResponse implements
        APIResponse<TransitionSessionSnapLockChainofCustodyRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private String jobId;

    @Output("job-id")
    @Type("string")
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobId() {
        return this.jobId;
    }

    public TransitionSessionSnapLockChainofCustodyResponse withJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }
}
