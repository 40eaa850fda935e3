/*
 * Holds the inputs for a transition-session-info-get call, typed to pair with
 * TransitionSessionInfoGetResponse through APIRequest. The @Input and @Type setter annotations
 * bind each field to its wire name; the session name is required and the snapmirror flag is marked
 * optional. Plain and fluent setters write the same field, and equals and hashCode compare the
 * same two fields.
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
 * Request object for the transition-session-info-get API.
 * 
 */
@Api("transition-session-info-get")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_HOST_AUTHENTICATION_FAILED", "E_HOST_TIMEOUT", "E_INTERNAL_ERROR", "E_NO_ENTRY"})
public class TransitionSessionInfoGetRequest  implements APIRequest<TransitionSessionInfoGetResponse> ,Serializable{
	
	// Keeps the serialized form's version fixed, so changes that Java serialization treats as
	// compatible still deserialize.
	private static final long serialVersionUID = 1L;

	/**
	 * Attribute _fetch-volume-snapmirror-info_.
	 */
	private Boolean fetchVolumeSnapmirrorInfo;

	/**
	 * Setter for the attribute _fetch-volume-snapmirror-info_.
	 */
	@Input("fetch-volume-snapmirror-info")
	@Type("boolean")
	@Optional
	public void setFetchVolumeSnapmirrorInfo(Boolean fetchVolumeSnapmirrorInfo) {
		this.fetchVolumeSnapmirrorInfo = fetchVolumeSnapmirrorInfo;
	}
	
	/**
	 * Getter for the attribute _fetch-volume-snapmirror-info_.
	 */
	public Boolean isFetchVolumeSnapmirrorInfo() {
		// May return null when the flag was never set, so unboxing it straight into a boolean
		// would throw NullPointerException.
		return this.fetchVolumeSnapmirrorInfo;
	}
	
	/**
	 * Setter for the attribute _fetch-volume-snapmirror-info_.
	 */
	public TransitionSessionInfoGetRequest withFetchVolumeSnapmirrorInfo(Boolean fetchVolumeSnapmirrorInfo) {
		this.fetchVolumeSnapmirrorInfo = fetchVolumeSnapmirrorInfo;
		// Returning this lets calls chain, as in
		// withSessionName("s1").withFetchVolumeSnapmirrorInfo(true).
		return this;
	}
	

	/**
	 * Attribute _session-name_.
	 */
	private String sessionName;

	/**
	 * Setter for the attribute _session-name_.
	 * Name of the transition session.
	 */
	@Input("session-name")
	@Type("string")
	public void setSessionName(String sessionName) {
		// No null or empty check is done here, although the attribute carries no @Optional.
		this.sessionName = sessionName;
	}
	
	/**
	 * Getter for the attribute _session-name_.
	 * Name of the transition session.
	 */
	public String getSessionName() {
		return this.sessionName;
	}
	
	/**
	 * Setter for the attribute _session-name_.
	 * Name of the transition session.
	 */
	public TransitionSessionInfoGetRequest withSessionName(String sessionName) {
		this.sessionName = sessionName;
		return this;
	}
	



	@Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } 
        else if (!(obj instanceof TransitionSessionInfoGetRequest)) {
            // instanceof is false for null, so equals(null) returns false.
            return false;
        }
        
        final TransitionSessionInfoGetRequest that = (TransitionSessionInfoGetRequest) obj;
        // Compares fields with null-safe equality, so two requests with both fields null are
        // equal.
        return new EqualsBuilder()
            .append(this.fetchVolumeSnapmirrorInfo, that.fetchVolumeSnapmirrorInfo)
            .append(this.sessionName, that.sessionName)
            .isEquals();
    }
	
	@Override
    public int hashCode() {
        // Uses the same fields in the same order as equals, so equal requests hash alike; add any
        // new field to both.
        return new HashCodeBuilder()
            .append(this.fetchVolumeSnapmirrorInfo)
            .append(this.sessionName)
            .toHashCode();
    }
}
