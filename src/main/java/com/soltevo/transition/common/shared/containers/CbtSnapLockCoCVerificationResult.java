package com.soltevo.transition.common.shared.containers;

import java.io.Serializable;
import java.util.Map;

/**
 * <p>
 * Holds the unmatched and failed files of a SnapLock Chain of Custody
 * verification.
 *
 */
public class CbtSnapLockCoCVerificationResult implements Serializable {

	/**
	 * Changing this breaks deserialization of stored results.
	 */
	private static final long serialVersionUID = 3659814156578377706L;

	/**
	 * Both maps are null until set; callers must check before iterating.
	 */
	private Map<String, String> unmatchedFiles;
	/**
	 * Each value must be Serializable for the whole result to serialize, as
	 * CbtSnapLockCoCFailureDetails is.
	 */
	private Map<String, CbtSnapLockCoCFailureDetails> failedFiles;

	/**
	 * @return the unmatchedFiles
	 */
	public Map<String, String> getUnmatchedFiles() {
		return unmatchedFiles;
	}

	/**
	 * @param unmatchedFiles the unmatchedFiles to set
	 */
	public void setUnmatchedFiles(Map<String, String> unmatchedFiles) {
		this.unmatchedFiles = unmatchedFiles;
	}

	public Map<String, CbtSnapLockCoCFailureDetails> getFailedFiles() {
		return failedFiles;
	}

	public void setFailedFiles(Map<String, CbtSnapLockCoCFailureDetails> failedFiles) {
		this.failedFiles = failedFiles;
	}

}
