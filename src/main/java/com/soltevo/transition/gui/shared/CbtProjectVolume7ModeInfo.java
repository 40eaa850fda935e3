package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import com.soltevo.transition.common.shared.VolumeTransitionType;
import com.soltevo.transition.common.shared.utils.SnapLockType;
import java.math.BigDecimal;

/**
 * Serializable value object for the GUI.
 */
public class CbtProjectVolume7ModeInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * This is the key CbtProject.findVolume compares, case-sensitively. The class does not
	 * override equals, so list removal goes by object identity.
	 */
	private String name;
	private String vfilerName;
	/**
	 * CbtProject.doesProjectContainSlVolume treats null here the same as NON_SNAPLOCK.
	 */
	private SnapLockType snaplockType;
	private BigDecimal usedAmount;
	private String snapMirrorVolume;
	private VolumeTransitionType volumeSMType;
	private String volumeProtocolType;
	private BigDecimal size;

	public CbtProjectVolume7ModeInfo() {
	}

	/**
	 * Every field not passed to this constructor stays null.
	 */
	public CbtProjectVolume7ModeInfo(String name, VolumeTransitionType volumeSMType, SnapLockType snaplockType) {
		this.name = name;
		this.volumeSMType = volumeSMType;
		this.snaplockType = snaplockType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVfilerName() {
		return vfilerName;
	}

	public void setVfilerName(String vfilerName) {
		this.vfilerName = vfilerName;
	}

	public SnapLockType getSnaplockType() {
		return snaplockType;
	}

	public void setSnaplockType(SnapLockType snaplockType) {
		this.snaplockType = snaplockType;
	}

	public BigDecimal getUsedAmount() {
		return usedAmount;
	}

	public void setUsedAmount(BigDecimal usedAmount) {
		this.usedAmount = usedAmount;
	}

	public String getSnapMirrorVolume() {
		return snapMirrorVolume;
	}

	public void setSnapMirrorVolume(String snapMirrorVolume) {
		this.snapMirrorVolume = snapMirrorVolume;
	}

	public VolumeTransitionType getVolumeSMType() {
		return volumeSMType;
	}

	public void setVolumeSMType(VolumeTransitionType volumeSMType) {
		this.volumeSMType = volumeSMType;
	}

	public String getVolumeProtocolType() {
		return volumeProtocolType;
	}

	public void setVolumeProtocolType(String volumeProtocolType) {
		this.volumeProtocolType = volumeProtocolType;
	}

	public BigDecimal getSize() {
		return size;
	}

	public void setSize(BigDecimal size) {
		this.size = size;
	}
}
