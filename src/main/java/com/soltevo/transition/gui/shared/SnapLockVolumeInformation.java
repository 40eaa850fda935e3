package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import com.soltevo.transition.common.shared.utils.SnapLockType;

/**
 * Serializable value object for the GUI.
 */
public class SnapLockVolumeInformation implements Serializable {

	private static final long serialVersionUID = 1L;
	private String originVolume;
	/**
	 * Null until set, which is not the same as SnapLockVolumeRaidStatus.UNKNOWN.
	 */
	private SnapLockVolumeRaidStatus volRaidStatus;
	private String targetVolume;
	private boolean selected;
	/**
	 * cocStatus and cocProgress are text, not numbers or an enum, so no range or value set is
	 * enforced.
	 */
	private String cocStatus;
	private String cocProgress;
	private SnapLockType snapLockType;
	private String errorDescription;
	/**
	 * The file counts are strings, so parse them before adding or comparing. In string order "10"
	 * sorts before "9".
	 */
	private String cocMatchedFilesCount;
	private String cocUnmatchedFilesCount;
	private String nonWormFilesCount;
	private String failedFilesCount;

	public SnapLockVolumeInformation() {
	}

	public String getOriginVolume() {
		return originVolume;
	}

	public void setOriginVolume(String originVolume) {
		this.originVolume = originVolume;
	}

	public SnapLockVolumeRaidStatus getVolRaidStatus() {
		return volRaidStatus;
	}

	public void setVolRaidStatus(SnapLockVolumeRaidStatus volRaidStatus) {
		this.volRaidStatus = volRaidStatus;
	}

	public String getTargetVolume() {
		return targetVolume;
	}

	public void setTargetVolume(String targetVolume) {
		this.targetVolume = targetVolume;
	}

	/**
	 * selected starts false and is read through isSelected at the end of the class.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getCocStatus() {
		return cocStatus;
	}

	public void setCocStatus(String cocStatus) {
		this.cocStatus = cocStatus;
	}

	public String getCocProgress() {
		return cocProgress;
	}

	public void setCocProgress(String cocProgress) {
		this.cocProgress = cocProgress;
	}

	public SnapLockType getSnapLockType() {
		return snapLockType;
	}

	public void setSnapLockType(SnapLockType snapLockType) {
		this.snapLockType = snapLockType;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public String getCocMatchedFilesCount() {
		return cocMatchedFilesCount;
	}

	public void setCocMatchedFilesCount(String cocMatchedFilesCount) {
		this.cocMatchedFilesCount = cocMatchedFilesCount;
	}

	public String getCocUnmatchedFilesCount() {
		return cocUnmatchedFilesCount;
	}

	public void setCocUnmatchedFilesCount(String cocUnmatchedFilesCount) {
		this.cocUnmatchedFilesCount = cocUnmatchedFilesCount;
	}

	public String getNonWormFilesCount() {
		return nonWormFilesCount;
	}

	public void setNonWormFilesCount(String nonWormFilesCount) {
		this.nonWormFilesCount = nonWormFilesCount;
	}

	public String getFailedFilesCount() {
		return failedFilesCount;
	}

	public void setFailedFilesCount(String failedFilesCount) {
		this.failedFilesCount = failedFilesCount;
	}

	public boolean isSelected() {
		return selected;
	}
}
