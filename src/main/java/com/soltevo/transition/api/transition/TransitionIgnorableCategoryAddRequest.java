/*
 * Request for the transition-ignorable-category-add call, answered by
 * TransitionIgnorableCategoryAddResponse and marked with StatusEnum.UNSUPPORTED. It carries the
 * category to add plus three optional strings that pick the project: session-name, or project-name
 * with migration-method. All four fields are plain mutable strings, filled through setters or
 * chainable with-methods, and no method here checks for null or empty values.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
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
	private String migrationMethod;
	private String projectName;

	@Input("category")
	@Type("string")
	public void setCategory(String category) {
		// Stores the value as given; a null or empty category is not rejected here.
		this.category = category;
	}
	public String getCategory() {
		return category;
	}
	/**
	 * Returns this so the request can be built in one expression, for example new
	 * TransitionIgnorableCategoryAddRequest().withCategory(c).withProjectName(p).withMigrationMethod(m).
	 */
	public TransitionIgnorableCategoryAddRequest withCategory(String category) {
		this.category = category;
		return this;
	}

	@Input("session-name")
	@Type("string")
	@Optional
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
	 * Short name of the project's migration method ("CBT" or "CFT").
	 */
	@Input("migration-method")
	@Type("string")
	@Optional
	public void setMigrationMethod(String migrationMethod) {
		this.migrationMethod = migrationMethod;
	}

	public String getMigrationMethod() {
		return this.migrationMethod;
	}

	public TransitionIgnorableCategoryAddRequest withMigrationMethod(String migrationMethod) {
		this.migrationMethod = migrationMethod;
		return this;
	}

	/**
	 * Name of the project; sent by current clients in place of session-name.
	 */
	@Input("project-name")
	@Type("string")
	@Optional
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectName() {
		return this.projectName;
	}

	public TransitionIgnorableCategoryAddRequest withProjectName(String projectName) {
		this.projectName = projectName;
		return this;
	}

	/**
	 * Compares all fields. Requests that differ only in project or session are different
	 * requests.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof TransitionIgnorableCategoryAddRequest)) return false;
		TransitionIgnorableCategoryAddRequest that = (TransitionIgnorableCategoryAddRequest) obj;
		// A pair of nulls matches, so two requests that set only the same category are equal.
		return new EqualsBuilder()
			.append(this.category, that.category)
			.append(this.sessionName, that.sessionName)
			.append(this.migrationMethod, that.migrationMethod)
			.append(this.projectName, that.projectName)
			.isEquals();
	}

	@Override
	public int hashCode() {
		// Hashes the same four fields, in the same order as equals, so equal requests always hash
		// alike.
		return new HashCodeBuilder()
			.append(this.category)
			.append(this.sessionName)
			.append(this.migrationMethod)
			.append(this.projectName)
			.toHashCode();
	}

}
