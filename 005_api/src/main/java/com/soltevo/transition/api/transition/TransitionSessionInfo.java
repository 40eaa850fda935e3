/*
 * Holds the fields of one transition session: the session name, status and type, an optional
 * schedule name, an apply-config flag, and descriptions of a cluster-mode system and a 7-mode
 * system. Each field has a plain getter, a setter and a chaining with-method, and all three touch
 * the same field. The setter annotations tie each field to a named, typed element under the
 * "transition-session-info" typedef. Equality and hashing cover all seven fields, so two records
 * match only when every field matches.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Internable;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Typedef("transition-session-info")
public class TransitionSessionInfo implements
	Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A Boolean wrapper rather than a primitive, so it starts out null and isApplyConfig can
	 * return null; unboxing that result into a boolean throws NullPointerException.
	 */
	private Boolean applyConfig;
	private ClusterModeStorageSystemInfo clusterInfoCMode;
	private StorageSystemInfo7Mode filerInfo7Mode;
	private String scheduleName;
	private String sessionName;
	private String sessionStatus;
	private String sessionType;

	@Element("apply-config")
	@Type("bool")
	public void setApplyConfig(Boolean applyConfig) {
		this.applyConfig = applyConfig;
	}

	public Boolean isApplyConfig() {
		return this.applyConfig;
	}

	/**
	 * Changes this instance in place and returns it, so calls can be chained, for example new
	 * TransitionSessionInfo().withSessionName(n).withApplyConfig(true); it does not make a copy.
	 */
	public TransitionSessionInfo withApplyConfig(Boolean applyConfig) {
		this.applyConfig = applyConfig;
		return this;
	}

	@Element("cluster-info-c-mode")
	@Type("cluster-mode-storage-system-info")
	public void setClusterInfoCMode(
		ClusterModeStorageSystemInfo clusterInfoCMode) {
		this.clusterInfoCMode = clusterInfoCMode;
	}

	public ClusterModeStorageSystemInfo getClusterInfoCMode() {
		return this.clusterInfoCMode;
	}

	public TransitionSessionInfo withClusterInfoCMode(
		ClusterModeStorageSystemInfo clusterInfoCMode) {
		this.clusterInfoCMode = clusterInfoCMode;
		return this;
	}

	@Element("filer-info-7-mode")
	@Type("storage-system-info-7-mode")
	public void setFilerInfo7Mode(StorageSystemInfo7Mode filerInfo7Mode) {
		this.filerInfo7Mode = filerInfo7Mode;
	}

	public StorageSystemInfo7Mode getFilerInfo7Mode() {
		return this.filerInfo7Mode;
	}

	public TransitionSessionInfo withFilerInfo7Mode(
		StorageSystemInfo7Mode filerInfo7Mode) {
		this.filerInfo7Mode = filerInfo7Mode;
		return this;
	}

	@Element("schedule-name")
	@Type("string")
	@Optional
	public void setScheduleName(String scheduleName) {
		this.scheduleName = scheduleName;
	}

	public String getScheduleName() {
		return this.scheduleName;
	}

	public TransitionSessionInfo withScheduleName(String scheduleName) {
		this.scheduleName = scheduleName;
		return this;
	}

	@Element("session-name")
	@Type("string")
	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public String getSessionName() {
		return this.sessionName;
	}

	public TransitionSessionInfo withSessionName(String sessionName) {
		this.sessionName = sessionName;
		return this;
	}

	@Element("session-status")
	@Type("string")
	@Internable
	public void setSessionStatus(String sessionStatus) {
		this.sessionStatus = sessionStatus;
	}

	public String getSessionStatus() {
		return this.sessionStatus;
	}

	public TransitionSessionInfo withSessionStatus(String sessionStatus) {
		this.sessionStatus = sessionStatus;
		return this;
	}

	@Element("session-type")
	@Type("string")
	@Internable
	public void setSessionType(String sessionType) {
		this.sessionType = sessionType;
	}

	public String getSessionType() {
		return this.sessionType;
	}

	public TransitionSessionInfo withSessionType(String sessionType) {
		this.sessionType = sessionType;
		return this;
	}

	/**
	 * Compares the seven fields pairwise through EqualsBuilder, which uses each value's own
	 * equals; two nulls count as equal, while a null and a non-null do not.
	 */
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof TransitionSessionInfo)) {
			return false;
		}
		TransitionSessionInfo that = (TransitionSessionInfo) obj;
		return new EqualsBuilder()
		.append(this.applyConfig, that.applyConfig)
		.append(this.clusterInfoCMode, that.clusterInfoCMode)
		.append(this.filerInfo7Mode, that.filerInfo7Mode)
		.append(this.scheduleName, that.scheduleName)
		.append(this.sessionName, that.sessionName)
		.append(this.sessionStatus, that.sessionStatus)
		.append(this.sessionType, that.sessionType).isEquals();
	}

	/**
	 * Appends the same seven fields that equals compares, so equal instances hash equally; a field
	 * added to one method must be added to the other.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
		.append(this.applyConfig).append(this.clusterInfoCMode)
		.append(this.filerInfo7Mode).append(this.scheduleName)
		.append(this.sessionName).append(this.sessionStatus)
		.append(this.sessionType).toHashCode();
	}
}
