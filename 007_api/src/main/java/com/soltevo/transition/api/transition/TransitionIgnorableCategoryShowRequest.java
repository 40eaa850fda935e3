package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Request for "transition-ignorable-category-show". Its only input is session-name, and it is
 * answered by TransitionIgnorableCategoryShowResponse.
 */
@Api(value = "transition-ignorable-category-show")
@Status(value = StatusEnum.UNSUPPORTED)
public class TransitionIgnorableCategoryShowRequest
	implements APIRequest<TransitionIgnorableCategoryShowResponse>, Serializable {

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
	public TransitionIgnorableCategoryShowRequest withSessionName(String sessionName) {
		this.sessionName = sessionName;
		return this;
	}

	/**
	 * Two show requests are equal exactly when their session names are equal, and a pair with both
	 * names null counts as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof TransitionIgnorableCategoryShowRequest)) return false;
		TransitionIgnorableCategoryShowRequest that = (TransitionIgnorableCategoryShowRequest) obj;
		return new EqualsBuilder()
			.append(this.sessionName, that.sessionName)
			.isEquals();
	}

	/**
	 * The hash depends only on sessionName, which matches what equals compares.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder()
			.append(this.sessionName)
			.toHashCode();
	}

}
