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
 * Request object for the transition-session-precheck API.
 * 
 */
@Api("transition-session-precheck")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_7_MODE_HOST_BUSY", "E_CLUSTER_BUSY", "E_INTERNAL_ERROR", "E_INVALID_SESSION_NAME", "E_NO_ENTRY"})
public class TransitionSessionPrecheckRequest  implements APIRequest<TransitionSessionPrecheckResponse> ,Serializable{
	
	// The value is fixed at 1, and altering it breaks deserialization of requests serialized
	// earlier.
	private static final long serialVersionUID = 1L;

	/**
	 * Attribute _session-name_.
	 */
	private String sessionName;

	/**
	 * Setter for the attribute _session-name_.
	 * Session name of the required transition session.
	 */
	@Input("session-name")
	@Type("string")
	public void setSessionName(String sessionName) {
		// Unlike seven-mode-only, this input is not marked @Optional.
		this.sessionName = sessionName;
	}
	
	/**
	 * Getter for the attribute _session-name_.
	 * Session name of the required transition session.
	 */
	public String getSessionName() {
		return this.sessionName;
	}
	
	/**
	 * Setter for the attribute _session-name_.
	 * Session name of the required transition session.
	 */
	public TransitionSessionPrecheckRequest withSessionName(String sessionName) {
		this.sessionName = sessionName;
		return this;
	}
	

	/**
	 * Attribute _seven-mode-only_.
	 */
	private Boolean sevenModeOnly;

	/**
	 * Setter for the attribute _seven-mode-only_.
	 * To indicate operations involved with seven-mode only
	 * precheck operations.
	 */
	@Input("seven-mode-only")
	@Type("boolean")
	@Optional
	public void setSevenModeOnly(Boolean sevenModeOnly) {
		// The field is Boolean instead of boolean, so null can mean the optional flag was left
		// unset, as distinct from false.
		this.sevenModeOnly = sevenModeOnly;
	}
	
	/**
	 * Getter for the attribute _seven-mode-only_.
	 * To indicate operations involved with seven-mode only
	 * precheck operations.
	 */
	public Boolean isSevenModeOnly() {
		// This can return null when the flag was never set, and an unboxing test such as if
		// (isSevenModeOnly()) then throws NullPointerException.
		return this.sevenModeOnly;
	}
	
	/**
	 * Setter for the attribute _seven-mode-only_.
	 * To indicate operations involved with seven-mode only
	 * precheck operations.
	 */
	public TransitionSessionPrecheckRequest withSevenModeOnly(Boolean sevenModeOnly) {
		// This returns this instance and not a copy, so chained calls modify one request.
		this.sevenModeOnly = sevenModeOnly;
		return this;
	}
	



	@Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } 
        else if (!(obj instanceof TransitionSessionPrecheckRequest)) {
            return false;
        }
        
        final TransitionSessionPrecheckRequest that = (TransitionSessionPrecheckRequest) obj;
        // Null fields match null fields, so a request with the flag unset differs from one with it
        // set to false.
        return new EqualsBuilder()
            .append(this.sessionName, that.sessionName)
            .append(this.sevenModeOnly, that.sevenModeOnly)
            .isEquals();
    }
	
	@Override
    public int hashCode() {
        // This appends the same fields in the same order as equals. A new field must be added to
        // both.
        return new HashCodeBuilder()
            .append(this.sessionName)
            .append(this.sevenModeOnly)
            .toHashCode();
    }
}
