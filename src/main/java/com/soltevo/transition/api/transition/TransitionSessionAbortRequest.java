/*
 * Request for the transition-session-abort call, which names the session to abort by session-name
 * and is answered by TransitionSessionAbortResponse. It is marked with StatusEnum.UNSUPPORTED and
 * declares three error codes through @Errno. Unlike the ignorable-category requests, session-name
 * carries no @Optional here.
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

@Api(value = "transition-session-abort")
@Status(value = StatusEnum.UNSUPPORTED)
@Errno({
	"E_7_MODE_HOST_BUSY",
	"E_CLUSTER_BUSY",
	"E_SESSION_NAME_DOES_NOT_EXIST",
})
public class TransitionSessionAbortRequest
	implements APIRequest<TransitionSessionAbortResponse>, Serializable {

	private static final long serialVersionUID = 1L;
	private String sessionName;

	@Input("session-name")
	@Type("string")
	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}
	public String getSessionName() {
		return sessionName;
	}
	// Returns this so the request can be built in one expression.
	public TransitionSessionAbortRequest withSessionName(String sessionName) {
		this.sessionName = sessionName;
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof TransitionSessionAbortRequest)) return false;
		TransitionSessionAbortRequest that = (TransitionSessionAbortRequest) obj;
		// A null session name equals only another null session name.
		return new EqualsBuilder()
			.append(this.sessionName, that.sessionName)
			.isEquals();
	}

	@Override
	public int hashCode() {
		// Hashes only sessionName, the one field that equals compares.
		return new HashCodeBuilder()
			.append(this.sessionName)
			.toHashCode();
	}

}
