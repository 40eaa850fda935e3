package com.soltevo.transition.common.util.ontap;

/**
 * This Enum represents the various SP Status types
 */
public enum SpRlmStatus {
	
	/**
	 * The string values are the display forms that getSpRlmStatusToString returns.
	 */
	NOT_CONFIGURED("Not-Configured"),
	UNKNOWN("Unknown"),
	REBOOTING("Rebooting"),
	ONLINE("Online"),
	OFFLINE("Offline"),
	DEGRADED("Degraded"); 

	private String spStatus;

	SpRlmStatus(String spStatus) {
		this.spStatus = spStatus;
	}

	public String getSpRlmStatusToString() {
		return spStatus;
	}

}
