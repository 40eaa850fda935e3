/*
 * Response bean for transition-session-start that carries one output, the job-id string. It is set
 * by setJobId or by the chaining withJobId and read by getJobId. The APIResponse type parameter
 * links it back to TransitionSessionStartRequest. equals and hashCode depend only on jobId.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * These annotations repeat the request's API name, status and Errno list so that both halves
 * describe the same call.
 */
@Api("transition-session-start")
@Status(value=StatusEnum.UNSUPPORTED)
@Errno(
    {
        "E_7_MODE_HOST_BUSY",
        "E_CLUSTER_BUSY",
        "E_INTERNAL_ERROR",
        "E_INVALID_SESSION_NAME",
        "E_NO_ENTRY",
        "E_SESSION_IS_NOT_IN_PREPARATION_STATE"
    }
)
public class TransitionSessionStartResponse implements APIResponse<TransitionSessionStartRequest>, Serializable {

    private static final long serialVersionUID = 1L;
    
    // The field stays null until a setter runs; equals treats two unset responses as equal.
    private String jobId;
    @Output("job-id")
    @Type("string")
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }    
    public String getJobId()  {
        return this.jobId;
    }    
    /**
     * Sets job-id
     * 
     * @param jobId
     * @return this object
     */ 
    public TransitionSessionStartResponse withJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
    	
        if (obj == this) return true;
        if (!(obj instanceof TransitionSessionStartResponse)) { return false; }
        TransitionSessionStartResponse rhs = ((TransitionSessionStartResponse) obj);
        // The identity and type checks above run first; only then is the single field compared,
        // null-safely.
        return (new EqualsBuilder())
            	.append(this.jobId, rhs.jobId)            	.isEquals();
    }

    @Override
    public int hashCode() {
        // This hashes the same single field as equals, keeping equal responses in the same hash
        // bucket.
        return (new HashCodeBuilder())
            	.append(this.jobId)
            	.toHashCode();
    }

}
