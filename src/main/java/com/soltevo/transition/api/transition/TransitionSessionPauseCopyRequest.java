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
 * Request object for the transition-session-pause-copy API.
 * 
 */
@Api("transition-session-pause-copy")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_7_MODE_HOST_BUSY", "E_CLUSTER_BUSY", "E_SESSION_NAME_DOES_NOT_EXIST"})
public class TransitionSessionPauseCopyRequest  implements APIRequest<TransitionSessionPauseCopyResponse> ,Serializable{
	
	// The value is fixed at 1, and changing it makes earlier serialized requests unreadable.
	private static final long serialVersionUID = 1L;

	/**
	 * Attribute _session-name_.
	 */
	private String sessionName;

	/**
	 * Setter for the attribute _session-name_.
	 * Session name of the transition session.
	 */
	@Input("session-name")
	@Type("string")
	public void setSessionName(String sessionName) {
		// This is the request's only field, and it is not marked @Optional.
		this.sessionName = sessionName;
	}
	
	/**
	 * Getter for the attribute _session-name_.
	 * Session name of the transition session.
	 */
	public String getSessionName() {
		return this.sessionName;
	}
	
	/**
	 * Setter for the attribute _session-name_.
	 * Session name of the transition session.
	 */
	public TransitionSessionPauseCopyRequest withSessionName(String sessionName) {
		// This returns the same instance so calls can be chained, and no copy is made.
		this.sessionName = sessionName;
		return this;
	}
	



	@Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } 
        else if (!(obj instanceof TransitionSessionPauseCopyRequest)) {
            return false;
        }
        
        final TransitionSessionPauseCopyRequest that = (TransitionSessionPauseCopyRequest) obj;
        // Equality rests on sessionName alone. Two requests naming the same session are equal and
        // collide as set members or map keys. Two null names are also equal.
        return new EqualsBuilder()
            .append(this.sessionName, that.sessionName)
            .isEquals();
    }
	
	@Override
    public int hashCode() {
        // This hashes the same single field that equals compares, so the two stay consistent.
        return new HashCodeBuilder()
            .append(this.sessionName)
            .toHashCode();
    }
}
