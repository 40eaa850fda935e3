/*
 * Request bean for the transition-session-start API, holding an optional no-precheck flag and a
 * session name that is not marked @Optional. Each value can be stored through a plain setter,
 * which carries the annotations naming its input and type, or through a with-method that sets the
 * same field and returns this for chaining. A getter reads each value back. The APIRequest type
 * parameter ties this request to TransitionSessionStartResponse. equals and hashCode both use the
 * same two fields, so requests holding equal values match and hash alike.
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
 * The same API name, status and Errno list appear on TransitionSessionStartResponse, so the pair
 * stays consistent only if both are edited together.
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
public class TransitionSessionStartRequest implements APIRequest<TransitionSessionStartResponse>, Serializable {

    // A fixed serial version lets Java serialization accept streams written before a field was
    // added or removed; missing fields come back as null.
    private static final long serialVersionUID = 1L;
    
    // The boxed Boolean lets null mean the flag was never supplied, which is distinct from false;
    // callers unboxing the getter's result get a NullPointerException when it is unset.
    private Boolean noPrecheck;
    @Input("no-precheck")
    @Type("boolean")
    @Optional
    public void setNoPrecheck(Boolean noPrecheck) {
        this.noPrecheck = noPrecheck;
    }    
    public Boolean isNoPrecheck()  {
        return this.noPrecheck;
    }    
    /**
     * Sets no-precheck
     * 
     * @param noPrecheck
     * @return this object
     */ 
    public TransitionSessionStartRequest withNoPrecheck(Boolean noPrecheck) {
        this.noPrecheck = noPrecheck;
        return this;
    }

    // The setter below has no @Optional, unlike no-precheck, but nothing in this class rejects a
    // null or empty name.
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
    public TransitionSessionStartRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
    	
        // The instanceof test also returns false for null, so the cast below cannot fail.
        if (obj == this) return true;
        if (!(obj instanceof TransitionSessionStartRequest)) { return false; }
        TransitionSessionStartRequest rhs = ((TransitionSessionStartRequest) obj);
        // EqualsBuilder compares each pair with null-safe equals, so two requests with both fields
        // null are equal.
        return (new EqualsBuilder())
            	.append(this.noPrecheck, rhs.noPrecheck)            	.append(this.sessionName, rhs.sessionName)            	.isEquals();
    }

    @Override
    public int hashCode() {
        return (new HashCodeBuilder())
            	.append(this.noPrecheck)            	.append(this.sessionName)
            	.toHashCode();
    }

}
