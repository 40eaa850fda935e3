/*
 * Request that starts iterating over the properties of one transition session, identified only by
 * its name. It is sent as "transition-session-property-get-iter-start" and is typed to its start
 * response and to TransitionSessionProperty records. Equality and hashing depend on the session
 * name alone.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.IterStartAPIRequest;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-property-get-iter-start")
@Status(StatusEnum.UNSUPPORTED)
public class TransitionSessionPropertyGetIterStartRequest implements
		IterStartAPIRequest<TransitionSessionPropertyGetIterStartResponse, TransitionSessionProperty>, Serializable {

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

	public TransitionSessionPropertyGetIterStartRequest withSessionName(String sessionName) {
		this.sessionName = sessionName;
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		if (!(obj instanceof TransitionSessionPropertyGetIterStartRequest)) {
			return false;
		}
		TransitionSessionPropertyGetIterStartRequest that = (TransitionSessionPropertyGetIterStartRequest) obj;

		// Two requests with null names are equal, and so are two requests whose names match
		// exactly.
		return new EqualsBuilder().append(this.sessionName, that.sessionName)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.sessionName).toHashCode();
	}
}
