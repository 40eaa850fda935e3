/*
 * Carries the result of the "transition-session-info-get" call: one TransitionSessionInfo record
 * for the requested session. The type parameter links it back to TransitionSessionInfoGetRequest,
 * and its annotations repeat the request's status and error codes. Equality rests entirely on the
 * contained record.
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

@Api("transition-session-info-get")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_HOST_AUTHENTICATION_FAILED", "E_HOST_TIMEOUT",
		"E_INTERNAL_ERROR", "E_NO_ENTRY"})
public class TransitionSessionInfoGetResponse
		implements
		APIResponse<TransitionSessionInfoGetRequest>,
		Serializable {
	private static final long serialVersionUID = 1L;
	private TransitionSessionInfo sessionInfo;

	// The output element "session-info" is typed as "transition-session-info", the same name that
	// TransitionSessionInfo declares as its typedef.
	@Output("session-info")
	@Type("transition-session-info")
	public void setSessionInfo(TransitionSessionInfo sessionInfo) {
		this.sessionInfo = sessionInfo;
	}

	public TransitionSessionInfo getSessionInfo() {
		return this.sessionInfo;
	}

	public TransitionSessionInfoGetResponse withSessionInfo(
		TransitionSessionInfo sessionInfo) {
		this.sessionInfo = sessionInfo;
		return this;
	}

	// Delegates to TransitionSessionInfo.equals for the one field, so two responses match when
	// their records match field by field; two null records also match.
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof TransitionSessionInfoGetResponse)) {
			return false;
		}
		TransitionSessionInfoGetResponse that = (TransitionSessionInfoGetResponse) obj;
		return new EqualsBuilder()
		.append(this.sessionInfo, that.sessionInfo).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder()
		.append(this.sessionInfo).toHashCode();
	}
}
