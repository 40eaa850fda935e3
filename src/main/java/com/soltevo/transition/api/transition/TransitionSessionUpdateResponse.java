/*
 * Response bean for transition-session-update that returns one string output, job-id. A setter or
 * the chaining withJobId writes it and getJobId reads it. The APIResponse type parameter links it
 * to TransitionSessionUpdateRequest. Equality and hashing use only jobId.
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
 * The API name and the five-code Errno list match TransitionSessionUpdateRequest.
 */
@Api("transition-session-update")
@Status(value=StatusEnum.UNSUPPORTED)
@Errno(
    {
        "E_7_MODE_HOST_BUSY",
        "E_CLUSTER_BUSY",
        "E_INTERNAL_ERROR",
        "E_INVALID_SESSION_NAME",
        "E_NO_ENTRY"
    }
)
public class TransitionSessionUpdateResponse implements APIResponse<TransitionSessionUpdateRequest>, Serializable {

    private static final long serialVersionUID = 1L;
    
    // The field is null until it is populated, and equals and hashCode both accept that null.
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
    public TransitionSessionUpdateResponse withJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
    	
        if (obj == this) return true;
        if (!(obj instanceof TransitionSessionUpdateResponse)) { return false; }
        TransitionSessionUpdateResponse rhs = ((TransitionSessionUpdateResponse) obj);
        // Once the identity and type checks pass, equality reduces to a null-safe comparison of
        // jobId.
        return (new EqualsBuilder())
            	.append(this.jobId, rhs.jobId)            	.isEquals();
    }

    @Override
    public int hashCode() {
        // This hashes jobId alone, matching what equals compares.
        return (new HashCodeBuilder())
            	.append(this.jobId)
            	.toHashCode();
    }

}
