/*
 * Holds one volume pairing as a mutable bean: a volume name string, a nested cluster-mode volume
 * record, an optional snapmirror record and an error message. Each field has an annotated setter,
 * a plain getter, and a with-method that sets the same field and returns this instance for
 * chaining. equals and hashCode read all four fields in one order, so two pairs match exactly when
 * every field matches, nulls included.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Typedef(value = "volume-pair-info")
public class VolumePairInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String errorMessage;
	private TransitionSnapmirrorInfo snapmirrorInfo;
	private String volume7Mode;
	private ClusterModeVolumeInformation volumeCModeInfo;

	@Element("error-message")
	@Type("string")
	@Optional
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	/**
	 * Returns this object, not a copy, so new
	 * VolumePairInfo().withVolume7Mode(a).withErrorMessage(b) yields one instance with both fields
	 * set.
	 */
	public VolumePairInfo withErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
		return this;
	}

	@Element("snapmirror-info")
	@Type("transition-snapmirror-info")
	@Optional
	public void setSnapmirrorInfo(TransitionSnapmirrorInfo snapmirrorInfo) {
		this.snapmirrorInfo = snapmirrorInfo;
	}

	public TransitionSnapmirrorInfo getSnapmirrorInfo() {
		return this.snapmirrorInfo;
	}

	public VolumePairInfo withSnapmirrorInfo(
			TransitionSnapmirrorInfo snapmirrorInfo) {
		this.snapmirrorInfo = snapmirrorInfo;
		return this;
	}

	@Element("volume-7-mode")
	@Type("string")
	public void setVolume7Mode(String volume7Mode) {
		this.volume7Mode = volume7Mode;
	}

	public String getVolume7Mode() {
		return this.volume7Mode;
	}

	public VolumePairInfo withVolume7Mode(String volume7Mode) {
		this.volume7Mode = volume7Mode;
		return this;
	}

	@Element("volume-c-mode-info")
	@Type("cluster-mode-volume-information")
	@Optional
	public void setVolumeCModeInfo(ClusterModeVolumeInformation volumeCModeInfo) {
		this.volumeCModeInfo = volumeCModeInfo;
	}

	public ClusterModeVolumeInformation getVolumeCModeInfo() {
		return this.volumeCModeInfo;
	}

	public VolumePairInfo withVolumeCModeInfo(
			ClusterModeVolumeInformation volumeCModeInfo) {
		this.volumeCModeInfo = volumeCModeInfo;
		return this;
	}

	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof VolumePairInfo))
			return false;

		VolumePairInfo that = (VolumePairInfo) obj;
		return new EqualsBuilder().append(this.errorMessage, that.errorMessage)
				.append(this.snapmirrorInfo, that.snapmirrorInfo)
				.append(this.volume7Mode, that.volume7Mode)
				.append(this.volumeCModeInfo, that.volumeCModeInfo)
				.isEquals();
	}

	/**
	 * HashCodeBuilder starts at 17 and multiplies by 37 for a null field, so an all-null instance
	 * hashes to 17*37^4 = 31860737; changing a field after insertion into a hash-based collection
	 * changes this value.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.errorMessage)
				.append(this.snapmirrorInfo).append(this.volume7Mode)
				.append(this.volumeCModeInfo).toHashCode();
	}
}
