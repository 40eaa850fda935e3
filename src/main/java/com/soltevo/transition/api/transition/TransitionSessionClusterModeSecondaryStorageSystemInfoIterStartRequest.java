/*
 * Carries the single input of the iter-start call: the name of the session whose secondary
 * cluster-mode storage system info is to be listed. The response to this call supplies the tag
 * that the next and end requests carry. Equality and hashing rest on the session name alone.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.IterStartAPIRequest;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-cluster-mode-secondary-storage-system-info-iter-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_SESSION_NAME_DOES_NOT_EXIST")
public class TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartRequest
		implements IterStartAPIRequest<TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartResponse, ClusterModeStorageSystemInfo>,
		Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The only input and the only field in equals and hashCode, so two requests naming the same
	 * session are equal.
	 */
	private String sessionName;
	
	@Input("session-name")
	@Type("string")
	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}
	
	public String getSessionName() {
		return this.sessionName;
	}
	
	public TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartRequest withSessionName(String sessionName) {
		this.sessionName = sessionName;
		return this;
	}
	
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartRequest)) {
			return false;
		}

		TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartRequest rhs = (TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartRequest) obj;
		// A null name equals a null name; one null and one non-null make the requests unequal.
		return new EqualsBuilder()
				.append(sessionName, rhs.sessionName)
				.isEquals();
	}
	
	public int hashCode() {
		return new HashCodeBuilder()
				.append(sessionName)
				.toHashCode();
	}
}
