package com.soltevo.transition.common.util.ontap;

/**
 * Result of looking up the user name of a SID on a 7-Mode controller.
 */
public class UserNameFetchInfo {

	/**
	 * FETCHED: the name was found; STALE: the SID is no longer mapped to any account;
	 * FAILED_TO_FETCH: the lookup gave no usable answer.
	 */
	public enum FetchStatus {
		FETCHED, STALE, FAILED_TO_FETCH
	}

	private String userName;

	/**
	 * Stays FAILED_TO_FETCH unless the lookup sets another status.
	 */
	private FetchStatus status = FetchStatus.FAILED_TO_FETCH;

	/**
	 * A new instance reports FAILED_TO_FETCH with null user name and null error text.
	 */
	private String errorInfo;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public FetchStatus getStatus() {
		return status;
	}

	public void setStatus(FetchStatus status) {
		this.status = status;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}
}
