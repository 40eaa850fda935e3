/*
 * Holds why fingerprinting failed for one file: its 7-Mode path, which side failed, and the
 * message reported by each side. Only the setters change it, with no checks, so any field may be
 * null until it is set.
 */
package com.soltevo.transition.common.shared.containers;

import java.io.Serializable;

import com.soltevo.transition.common.shared.utils.SnapLockCocHashFailureStatus;

/**
 * Like the other SnapLock CoC containers this class is Serializable, so it can travel
 * inside a serialized CbtSnapLockCoCVerificationResult.
 */
public class CbtSnapLockCoCFailureDetails implements Serializable {

	private String sevenModePath;
	/**
	 * One of three SnapLockCocHashFailureStatus values, naming whether the 7-Mode side, the
	 * clustered side or both failed. Its display string gives readable text for that case.
	 */
	private SnapLockCocHashFailureStatus failureStatus;
	private String sevenModeFailureMsg;
	private String cModeFailureMsg;

	

	
	public String getSevenModePath() {
		return sevenModePath;
	}

	public void setSevenModePath(String sevenModePath) {
		this.sevenModePath = sevenModePath;
	}

	



	public SnapLockCocHashFailureStatus getFailureStatus() {
		return failureStatus;
	}

	public void setFailureStatus(SnapLockCocHashFailureStatus failureStatus) {
		this.failureStatus = failureStatus;
	}

	public String getSevenModeFailureMsg() {
		return sevenModeFailureMsg;
	}

	public void setSevenModeFailureMsg(String sevenModeFailureMsg) {
		this.sevenModeFailureMsg = sevenModeFailureMsg;
	}

	public String getcModeFailureMsg() {
		return cModeFailureMsg;
	}

	public void setcModeFailureMsg(String cModeFailureMsg) {
		this.cModeFailureMsg = cModeFailureMsg;
	}



	

}
