/*
 * Request bean for transition-session-update. It carries a session name, which is not marked
 * @Optional, and three optional integer inputs: snapmirror-throttle, streams-max-cap and
 * streams-percentage. Every field is written through an annotated setter or a chaining with-method
 * and read by a getter. The APIRequest type parameter pairs it with
 * TransitionSessionUpdateResponse. equals and hashCode cover all four fields in the same order.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * This Errno list has five codes; the start request's list also includes
 * E_SESSION_IS_NOT_IN_PREPARATION_STATE.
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
public class TransitionSessionUpdateRequest implements APIRequest<TransitionSessionUpdateResponse>, Serializable {

    private static final long serialVersionUID = 1L;
    
    private String sessionName;
    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }    
    public String getSessionName()  {
        return this.sessionName;
    }    
    /**
     * Sets session-name
     * 
     * @param sessionName
     * @return this object
     */ 
    public TransitionSessionUpdateRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    // The optional numeric inputs use boxed Long so that null can mean "not supplied", while the
    // declared type is "integer". This class accepts any Long value, including negatives.
    private Long snapmirrorThrottle;
    @Input("snapmirror-throttle")
    @Type("integer")
    @Optional
    public void setSnapmirrorThrottle(Long snapmirrorThrottle) {
        this.snapmirrorThrottle = snapmirrorThrottle;
    }    
    public Long getSnapmirrorThrottle()  {
        return this.snapmirrorThrottle;
    }    
    /**
     * Sets snapmirror-throttle
     * 
     * @param snapmirrorThrottle
     * @return this object
     */ 
    public TransitionSessionUpdateRequest withSnapmirrorThrottle(Long snapmirrorThrottle) {
        // This returns this, so several optional values can be set in one expression, for example
        // withStreamsMaxCap(4L).withStreamsPercentage(50L).
        this.snapmirrorThrottle = snapmirrorThrottle;
        return this;
    }

    private Long streamsMaxCap;
    @Input("streams-max-cap")
    @Type("integer")
    @Optional
    public void setStreamsMaxCap(Long streamsMaxCap) {
        this.streamsMaxCap = streamsMaxCap;
    }    
    public Long getStreamsMaxCap()  {
        return this.streamsMaxCap;
    }    
    /**
     * Sets streams-max-cap
     * 
     * @param streamsMaxCap
     * @return this object
     */ 
    public TransitionSessionUpdateRequest withStreamsMaxCap(Long streamsMaxCap) {
        this.streamsMaxCap = streamsMaxCap;
        return this;
    }

    // No range check is made here; a value such as 150 is stored as given.
    private Long streamsPercentage;
    @Input("streams-percentage")
    @Type("integer")
    @Optional
    public void setStreamsPercentage(Long streamsPercentage) {
        this.streamsPercentage = streamsPercentage;
    }    
    public Long getStreamsPercentage()  {
        return this.streamsPercentage;
    }    
    /**
     * Sets streams-percentage
     * 
     * @param streamsPercentage
     * @return this object
     */ 
    public TransitionSessionUpdateRequest withStreamsPercentage(Long streamsPercentage) {
        this.streamsPercentage = streamsPercentage;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
    	
        if (obj == this) return true;
        if (!(obj instanceof TransitionSessionUpdateRequest)) { return false; }
        TransitionSessionUpdateRequest rhs = ((TransitionSessionUpdateRequest) obj);
        // All four fields must match. For example, two requests equal in every field except
        // streamsMaxCap, one with 4 and one with null, compare unequal.
        return (new EqualsBuilder())
            	.append(this.sessionName, rhs.sessionName)            	.append(this.snapmirrorThrottle, rhs.snapmirrorThrottle)            	.append(this.streamsMaxCap, rhs.streamsMaxCap)            	.append(this.streamsPercentage, rhs.streamsPercentage)            	.isEquals();
    }

    @Override
    public int hashCode() {
        // The fields are appended in the same order as in equals, so equal requests produce equal
        // hash codes.
        return (new HashCodeBuilder())
            	.append(this.sessionName)            	.append(this.snapmirrorThrottle)            	.append(this.streamsMaxCap)            	.append(this.streamsPercentage)
            	.toHashCode();
    }

}
