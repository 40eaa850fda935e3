/*
 * Request for "transition-session-property-get", which asks for the value of one named property of
 * one named session. Both names are required inputs. The answer comes back as
 * TransitionSessionPropertyGetResponse. The declared errors cover an unknown property name or
 * session name.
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

@Api("transition-session-property-get")
@Status(StatusEnum.UNSUPPORTED)
@Errno({ "E_INVALID_PROPERTY_NAME", "E_INVALID_SESSION_NAME" })
public class TransitionSessionPropertyGetRequest implements
		APIRequest<TransitionSessionPropertyGetResponse>, Serializable {

	private static final long serialVersionUID = 1L;
	// Selects which property to read. An unrecognised name is reported as E_INVALID_PROPERTY_NAME.
	private String propertyName;
	// Selects the session. An unrecognised name is reported as E_INVALID_SESSION_NAME.
	private String sessionName;

	@Input("property-name")
	@Type("string")
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public TransitionSessionPropertyGetRequest withPropertyName(String propertyName) {
		// Sets the same field as setPropertyName and returns this, so it chains with
		// withSessionName.
		this.propertyName = propertyName;
		return this;
	}

	@Input("session-name")
	@Type("string")
	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public String getSessionName() {
		return sessionName;
	}

	public TransitionSessionPropertyGetRequest withSessionName(String sessionName) {
		this.sessionName = sessionName;
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		if (!(obj instanceof TransitionSessionPropertyGetRequest)) {
			return false;
		}
		TransitionSessionPropertyGetRequest that = (TransitionSessionPropertyGetRequest) obj;

		// Both names must match for two requests to be equal. A name that is null on both sides
		// counts as a match.
		return new EqualsBuilder().append(this.propertyName, that.propertyName)
				.append(this.sessionName, that.sessionName).isEquals();
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields as equals, in the same order.
		return new HashCodeBuilder().append(this.propertyName).append(
				this.sessionName).toHashCode();
	}
}
