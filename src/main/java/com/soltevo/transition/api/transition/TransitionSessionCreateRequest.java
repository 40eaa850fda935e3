/*
 * Request bean for "transition-session-create", which carries everything needed to define a new
 * transition session. It holds a 7-mode storage system description, an optional cluster-mode
 * description, and the session name, type, group, schedule and creator. Each setter maps one wire
 * input through @Input and @Type. The with* methods set the same field and return this, so a
 * request can be built in one chained expression. Equality and hashing cover all seven fields.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Internable;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-create")
@Status(StatusEnum.UNSUPPORTED)
@Errno({ "E_CLUSTER_INFO_NOT_AVAILABLE", "E_DUPLICATE_ENTRY",
		"E_HOST_AUTHENTICATION_FAILED", "E_HOST_NOT_REACHABLE",
		"E_INVALID_7MODE_STORAGE_SYSTEM_NAME",
		"E_INVALID_CMODE_STORAGE_SYSTEM_NAME", "E_INVALID_SCHEDULE_NAME",
		"E_INVALID_SESSION_NAME", "E_INVALID_SESSION_TYPE",
		"E_INVALID_VFILER_NAME", "E_INVALID_VSERVER_NAME",
		"E_NOT_7_MODE_STORAGE_SYSTEM", "E_NOT_CLUSTER_MODE_STORAGE_SYSTEM",
		"E_NO_ENTRY", "E_SCHEDULE_NAME_DOES_NOT_EXIST",
		"E_VSERVER_NAME_DOES_NOT_EXIST" })
public class TransitionSessionCreateRequest implements
		APIRequest<TransitionSessionCreateResponse>, Serializable {

	private static final long serialVersionUID = 1L;
	// Marked @Optional on its setter, so it may stay null when the request is built.
	private ClusterModeStorageSystemInfo clusterInfoCMode;
	// No @Optional on its setter, so the call expects the 7-mode system details to be supplied.
	private StorageSystemInfo7Mode filerInfo7Mode;
	private String groupName;
	private String scheduleName;
	private String sessionName;
	private String sessionType;
	private String sessionCreatedBy;

	@Input("cluster-info-c-mode")
	@Type("cluster-mode-storage-system-info")
	@Optional
	public void setClusterInfoCMode(ClusterModeStorageSystemInfo clusterInfoCMode) {
		this.clusterInfoCMode = clusterInfoCMode;
	}

	public ClusterModeStorageSystemInfo getClusterInfoCMode() {
		return clusterInfoCMode;
	}
	
	public TransitionSessionCreateRequest withClusterInfoCMode(ClusterModeStorageSystemInfo clusterInfoCMode) {
		// Sets the same field as the setter and returns this. For example, new
		// TransitionSessionCreateRequest().withSessionName(n).withSessionType(t) fills two fields
		// in one expression.
		this.clusterInfoCMode = clusterInfoCMode;
		return this;
	}

	@Input("filer-info-7-mode")
	@Type("storage-system-info-7-mode")
	public void setFilerInfo7Mode(StorageSystemInfo7Mode filerInfo7Mode) {
		this.filerInfo7Mode = filerInfo7Mode;
	}

	public StorageSystemInfo7Mode getFilerInfo7Mode() {
		return filerInfo7Mode;
	}
	
	public TransitionSessionCreateRequest withFilerInfo7Mode(StorageSystemInfo7Mode filerInfo7Mode) {
		this.filerInfo7Mode = filerInfo7Mode;
		return this;
	}

	@Input("group-name")
	@Type("string")
	@Optional
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupName() {
		return groupName;
	}
	
	public TransitionSessionCreateRequest withGroupName(String groupName) {
		this.groupName = groupName;
		return this;
	}

	@Input("schedule-name")
	@Type("string")
	@Optional
	public void setScheduleName(String scheduleName) {
		this.scheduleName = scheduleName;
	}

	public String getScheduleName() {
		return scheduleName;
	}
	
	public TransitionSessionCreateRequest withScheduleName(String scheduleName) {
		this.scheduleName = scheduleName;
		return this;
	}

	@Input("session-name")
	@Type("string")
	public void setSessionName(String sessionName) {
		// Session name is required input here. It is the same key the property-get requests use to
		// find the session.
		this.sessionName = sessionName;
	}

	public String getSessionName() {
		return sessionName;
	}
	
	public TransitionSessionCreateRequest withSessionName(String sessionName) {
		this.sessionName = sessionName;
		return this;
	}

	@Input("session-type")
	@Type("string")
	@Internable
	public void setSessionType(String sessionType) {
		// Its setter carries @Internable, unlike every other field in this class. The value stays
		// a plain string without checks.
		this.sessionType = sessionType;
	}

	public String getSessionType() {
		return sessionType;
	}
	
	public TransitionSessionCreateRequest withSessionType(String sessionType) {
		this.sessionType = sessionType;
		return this;
	}

	/**
	 * Which client created the project (a ProjectCreatedBy value, e.g. from the CLI or the GUI).
	 */
	@Input("session-created-by")
	@Type("string")
	@Optional
	public void setSessionCreatedBy(String sessionCreatedBy) {
		// Optional, so it stays null unless a caller sets it.
		this.sessionCreatedBy = sessionCreatedBy;
	}

	public String getSessionCreatedBy() {
		return this.sessionCreatedBy;
	}

	public TransitionSessionCreateRequest withSessionCreatedBy(String sessionCreatedBy) {
		this.sessionCreatedBy = sessionCreatedBy;
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		if (!(obj instanceof TransitionSessionCreateRequest)) {
			return false;
		}
		TransitionSessionCreateRequest that = (TransitionSessionCreateRequest) obj;

		// All seven fields are compared in declaration order. A field added later must be appended
		// here and in hashCode, or equal requests could hash differently.
		return new EqualsBuilder().append(this.clusterInfoCMode,
				that.clusterInfoCMode).append(this.filerInfo7Mode,
				that.filerInfo7Mode).append(this.groupName, that.groupName)
				.append(this.scheduleName, that.scheduleName).append(
						this.sessionName, that.sessionName).append(
						this.sessionType, that.sessionType).append(this.sessionCreatedBy, that.sessionCreatedBy).isEquals();
	}

	@Override
	public int hashCode() {
		// Lists the same fields in the same order as equals, which keeps the equals/hashCode
		// contract.
		return new HashCodeBuilder().append(this.clusterInfoCMode).append(
				this.filerInfo7Mode).append(this.groupName).append(
				this.scheduleName).append(this.sessionName).append(
				this.sessionType).append(this.sessionCreatedBy).toHashCode();
	}
}
