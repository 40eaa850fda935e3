/*
 * Lists three device states, each carrying a display label set in its constructor and returned by
 * getDeviceStatus.
 */
package com.soltevo.transition.gui.shared;

public  enum StorageDeviceStatus{
	UP_AND_RUNNING ("Up and running"),
	CREDENTIALS_MISSING ("Credentials missing"),
	CREDENTIALS_INCORRECT ("Credentials incorrect");
	
	String deviceStatus;
	
	private StorageDeviceStatus(String deviceStatus) {
		this.deviceStatus = deviceStatus;
	}
	
	public String getDeviceStatus() {
		return deviceStatus;
	}
}
