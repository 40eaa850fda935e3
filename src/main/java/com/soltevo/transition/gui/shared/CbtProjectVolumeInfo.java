package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import com.soltevo.transition.common.shared.utils.SnapLockType;
import java.math.BigDecimal;

/**
 * Serializable value object for the GUI.
 */
public class CbtProjectVolumeInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until set.
	 */
	private SnapLockType snaplockType;
	/**
	 * Held separately from name, and neither is derived from the other here.
	 */
	private String targetVolumeName;
	private String name;
	private BigDecimal size;
	private String junctionPath;
	/**
	 * A free-form string that nothing in this class checks.
	 */
	private String status;

	public CbtProjectVolumeInfo() {
	}

	public SnapLockType getSnaplockType() {
		return snaplockType;
	}

	public void setSnaplockType(SnapLockType snaplockType) {
		this.snaplockType = snaplockType;
	}

	public String getTargetVolumeName() {
		return targetVolumeName;
	}

	public void setTargetVolumeName(String targetVolumeName) {
		this.targetVolumeName = targetVolumeName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BigDecimal getSize() {
		return size;
	}

	public void setSize(BigDecimal size) {
		this.size = size;
	}

	public String getJunctionPath() {
		return junctionPath;
	}

	public void setJunctionPath(String junctionPath) {
		this.junctionPath = junctionPath;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
