/*
 * Carries the single input of the "transition-session-info-get" call, the session name. Its
 * APIRequest type parameter pairs it with TransitionSessionInfoGetResponse. The class annotations
 * list the error codes declared for this call, and the response class lists the same four.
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

@Api("transition-session-info-get")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_HOST_AUTHENTICATION_FAILED", "E_HOST_TIMEOUT",
		"E_INTERNAL_ERROR", "E_NO_ENTRY"})
public class TransitionSessionInfoGetRequest
		implements
		APIRequest<TransitionSessionInfoGetResponse>,
		Serializable {
	private static final long serialVersionUID = 1L;
	private String sessionName;

	@Input("session-name")
	@Type("string")
	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public String getSessionName() {
		return this.sessionName;
	}

	// Sets the name on this request and returns the same instance for chaining; a null name is
	// stored as is, with no check.
	public TransitionSessionInfoGetRequest withSessionName(String sessionName) {
		this.sessionName = sessionName;
		return this;
	}

	// Two requests are equal when their session names are equal, and two null names also count as
	// equal; hashCode uses the same field.
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof TransitionSessionInfoGetRequest)) {
			return false;
		}
		TransitionSessionInfoGetRequest that = (TransitionSessionInfoGetRequest) obj;
		return new EqualsBuilder()
		.append(this.sessionName, that.sessionName).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder()
		.append(this.sessionName).toHashCode();
	}
}
