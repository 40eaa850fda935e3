/*
 * Request for the transition-ignorable-category-remove call, answered by
 * TransitionIgnorableCategoryRemoveResponse and marked with StatusEnum.UNSUPPORTED. It has the
 * same shape as the add request: a category plus optional session-name, project-name and
 * migration-method strings. The fields are mutable, each has a setter and a with-method that
 * returns this, and equals and hashCode both cover all four.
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

@Api(value = "transition-ignorable-category-remove")
@Status(value = StatusEnum.UNSUPPORTED)
public class TransitionIgnorableCategoryRemoveRequest
	implements APIRequest<TransitionIgnorableCategoryRemoveResponse>, Serializable {

	private static final long serialVersionUID = 1L;
	private String category;
	private String sessionName;
	private String migrationMethod;
	private String projectName;

	@Input("category")
	@Type("string")
	public void setCategory(String category) {
		this.category = category;
	}
	public String getCategory() {
		return category;
	}
	/**
	 * Chainable form of the setter, for example new
	 * TransitionIgnorableCategoryRemoveRequest().withCategory(c).withSessionName(s).
	 */
	public TransitionIgnorableCategoryRemoveRequest withCategory(String category) {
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
	public TransitionIgnorableCategoryRemoveRequest withSessionName(String sessionName) {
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

	public TransitionIgnorableCategoryRemoveRequest withMigrationMethod(String migrationMethod) {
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

	public TransitionIgnorableCategoryRemoveRequest withProjectName(String projectName) {
		this.projectName = projectName;
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof TransitionIgnorableCategoryRemoveRequest)) return false;
		TransitionIgnorableCategoryRemoveRequest that = (TransitionIgnorableCategoryRemoveRequest) obj;
		// Requests that differ only in session, project or method are unequal; a pair of nulls
		// counts as equal for a field.
		return new EqualsBuilder()
			.append(this.category, that.category)
			.append(this.sessionName, that.sessionName)
			.append(this.migrationMethod, that.migrationMethod)
			.append(this.projectName, that.projectName)
			.isEquals();
	}

	@Override
	public int hashCode() {
		// Uses the same four fields as equals in the same order, so equal requests always give
		// equal hashes.
		return new HashCodeBuilder()
			.append(this.category)
			.append(this.sessionName)
			.append(this.migrationMethod)
			.append(this.projectName)
			.toHashCode();
	}

}
