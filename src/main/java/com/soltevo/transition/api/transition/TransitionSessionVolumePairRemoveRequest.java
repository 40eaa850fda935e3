/*
 * Request bean for transition-session-volume-pair-remove. It carries a session name and a volume
 * name, bound to the inputs session-name and volume-name-7-Mode, neither marked @Optional. Each
 * field has an annotated setter, a getter and a chaining with-method that returns this. The
 * APIRequest type parameter pairs it with TransitionSessionVolumePairRemoveResponse. equals and
 * hashCode use the session name, then the volume name.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * This Errno list differs from the other session calls; it includes
 * E_7MODE_VOLUME_NAME_DOES_NOT_EXIST and E_NOT_IN_PREPARATION_STATE.
 */
@Api("transition-session-volume-pair-remove")
@Status(value=StatusEnum.UNSUPPORTED)
@Errno(
    {
        "E_7MODE_VOLUME_NAME_DOES_NOT_EXIST",
        "E_INTERNAL_ERROR",
        "E_INVALID_7MODE_VOLUME_NAME",
        "E_INVALID_SESSION_NAME",
        "E_NOT_IN_PREPARATION_STATE",
        "E_NO_ENTRY"
    }
)
public class TransitionSessionVolumePairRemoveRequest implements APIRequest<TransitionSessionVolumePairRemoveResponse>, Serializable {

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
    public TransitionSessionVolumePairRemoveRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    // The input name below keeps a capital M in "volume-name-7-Mode", while the Java names drop
    // the hyphens.
    private String volumeName7Mode;
    @Input("volume-name-7-Mode")
    @Type("string")
    public void setVolumeName7Mode(String volumeName7Mode) {
        this.volumeName7Mode = volumeName7Mode;
    }    
    public String getVolumeName7Mode()  {
        return this.volumeName7Mode;
    }    
    /**
     * Sets volume-name-7-Mode
     * 
     * @param volumeName7Mode
     * @return this object
     */ 
    public TransitionSessionVolumePairRemoveRequest withVolumeName7Mode(String volumeName7Mode) {
        this.volumeName7Mode = volumeName7Mode;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
    	
        if (obj == this) return true;
        if (!(obj instanceof TransitionSessionVolumePairRemoveRequest)) { return false; }
        TransitionSessionVolumePairRemoveRequest rhs = ((TransitionSessionVolumePairRemoveRequest) obj);
        // Both the session name and the volume name must be equal, null-safely, for two requests
        // to match.
        return (new EqualsBuilder())
            	.append(this.sessionName, rhs.sessionName)            	.append(this.volumeName7Mode, rhs.volumeName7Mode)            	.isEquals();
    }

    @Override
    public int hashCode() {
        // This appends the same two fields in the same order as equals, so equal requests give
        // equal hash codes.
        return (new HashCodeBuilder())
            	.append(this.sessionName)            	.append(this.volumeName7Mode)
            	.toHashCode();
    }

}
