package com.soltevo.transition.common.util.ontap.cft;

import com.soltevo.transition.common.shared.cft.utils.StorageSystemStatus;

/**
 * Credential bank view of a storage system: its address, name, reachability status and the
 * error met when it could not be reached.
 */
public class CredBankDetails {

	/**
	 * All fields are transient, so serializers that honour the modifier leave them out.
	 */
	private transient String systemIP;

	private transient String systemName;

	private transient StorageSystemStatus status;

	/**
	 * Null unless set. It holds the error met when the system could not be reached.
	 */
	private transient String errorMessage;

	public String getSystemIP() {
		return systemIP;
	}

	public void setSystemIP(String systemIP) {
		this.systemIP = systemIP;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public StorageSystemStatus getStatus() {
		return status;
	}

	public void setStatus(StorageSystemStatus status) {
		this.status = status;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
