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

/**
 * Request for "transition-ignorable-category-show". It names the project by project-name and
 * migration-method (older clients: session-name), and it is answered by
 * TransitionIgnorableCategoryShowResponse.
 */
@Api(value = "transition-ignorable-category-show")
@Status(value = StatusEnum.UNSUPPORTED)
public class TransitionIgnorableCategoryShowRequest
	implements APIRequest<TransitionIgnorableCategoryShowResponse>, Serializable {

	private static final long serialVersionUID = 1L;
	private String sessionName;
	private String migrationMethod;
	private String projectName;

	@Input("session-name")
	@Type("string")
	@Optional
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

	public TransitionIgnorableCategoryShowRequest withMigrationMethod(String migrationMethod) {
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

	public TransitionIgnorableCategoryShowRequest withProjectName(String projectName) {
		this.projectName = projectName;
		return this;
	}

	/**
	 * Two show requests are equal exactly when all their fields are equal, and a pair of null
	 * fields counts as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof TransitionIgnorableCategoryShowRequest)) return false;
		TransitionIgnorableCategoryShowRequest that = (TransitionIgnorableCategoryShowRequest) obj;
		return new EqualsBuilder()
			.append(this.sessionName, that.sessionName)
			.append(this.migrationMethod, that.migrationMethod)
			.append(this.projectName, that.projectName)
			.isEquals();
	}

	/**
	 * The hash uses the same fields that equals compares.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder()
			.append(this.sessionName)
			.append(this.migrationMethod)
			.append(this.projectName)
			.toHashCode();
	}

}
