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
 * Request for the "transition-ignorable-category-remove" API, marked UNSUPPORTED. It has the same
 * inputs as the add request but is not related to it by type.
 */
@Api(value = "transition-ignorable-category-remove")
@Status(value = StatusEnum.UNSUPPORTED)
public class TransitionIgnorableCategoryRemoveRequest
	implements APIRequest<TransitionIgnorableCategoryRemoveResponse>, Serializable {

	private static final long serialVersionUID = 1L;
	private String category;
	private String sessionName;

	@Input("category")
	@Type("string")
	public void setCategory(String category) {
		this.category = category;
	}
	public String getCategory() {
		return category;
	}
	/**
	 * Chainable setter. It writes the field and returns this object; it does not make a copy.
	 */
	public TransitionIgnorableCategoryRemoveRequest withCategory(String category) {
		this.category = category;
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
	public TransitionIgnorableCategoryRemoveRequest withSessionName(String sessionName) {
		this.sessionName = sessionName;
		return this;
	}

	/**
	 * The instanceof check means an add request with the same fields is never equal to this remove
	 * request.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof TransitionIgnorableCategoryRemoveRequest)) return false;
		TransitionIgnorableCategoryRemoveRequest that = (TransitionIgnorableCategoryRemoveRequest) obj;
		return new EqualsBuilder()
			.append(this.category, that.category)
			.append(this.sessionName, that.sessionName)
			.isEquals();
	}

	/**
	 * Hashes the same two fields as equals, in the same order, so equal requests always hash
	 * alike.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder()
			.append(this.category)
			.append(this.sessionName)
			.toHashCode();
	}

}
