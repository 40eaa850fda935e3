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

@Api(value = "transition-ignorable-category-add")
@Status(value = StatusEnum.UNSUPPORTED)
public class TransitionIgnorableCategoryAddRequest
	implements APIRequest<TransitionIgnorableCategoryAddResponse>, Serializable {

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
	 * Sets the field and returns this object, so calls can be chained. Nothing here checks for
	 * null or empty values.
	 */
	public TransitionIgnorableCategoryAddRequest withCategory(String category) {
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
	public TransitionIgnorableCategoryAddRequest withSessionName(String sessionName) {
		this.sessionName = sessionName;
		return this;
	}

	/**
	 * Compares category and sessionName. Requests that differ only in session are different
	 * requests.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof TransitionIgnorableCategoryAddRequest)) return false;
		TransitionIgnorableCategoryAddRequest that = (TransitionIgnorableCategoryAddRequest) obj;
		return new EqualsBuilder()
			.append(this.category, that.category)
			.append(this.sessionName, that.sessionName)
			.isEquals();
	}

	/**
	 * Covers the same fields as equals; any field added to one must also be added to the other.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder()
			.append(this.category)
			.append(this.sessionName)
			.toHashCode();
	}

}
