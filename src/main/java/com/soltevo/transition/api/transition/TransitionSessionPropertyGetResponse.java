/*
 * Response for "transition-session-property-get" that returns the value of the property named in
 * the paired request. It has the same api name and declared errors as that request. The value is
 * carried as a single string, and equality and hashing depend on it alone.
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

@Api("transition-session-property-get")
@Status(StatusEnum.UNSUPPORTED)
@Errno({ "E_INVALID_PROPERTY_NAME", "E_INVALID_SESSION_NAME" })
public class TransitionSessionPropertyGetResponse implements
		APIResponse<TransitionSessionPropertyGetRequest>, Serializable {

	private static final long serialVersionUID = 1L;
	// Declared with @Type("string") on its setter, so every property value arrives in text form
	// whatever it represents.
	private String propertyValue;

	@Output("property-value")
	@Type("string")
	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}

	public String getPropertyValue() {
		return propertyValue;
	}

	public TransitionSessionPropertyGetResponse withPropertyValue(String propertyValue) {
		// Same effect as setPropertyValue, but it returns this for chaining.
		this.propertyValue = propertyValue;
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		if (!(obj instanceof TransitionSessionPropertyGetResponse)) {
			return false;
		}
		TransitionSessionPropertyGetResponse that = (TransitionSessionPropertyGetResponse) obj;

		// Two responses are equal when their values match exactly, and also when both values are
		// null.
		return new EqualsBuilder().append(this.propertyValue,
				that.propertyValue).isEquals();
	}

	@Override
	public int hashCode() {
		// Hashes only the value, the same field equals compares.
		return new HashCodeBuilder().append(this.propertyValue).toHashCode();
	}
}
