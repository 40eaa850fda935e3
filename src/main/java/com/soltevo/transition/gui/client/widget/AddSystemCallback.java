package com.soltevo.transition.gui.client.widget;

import com.soltevo.transition.common.shared.SystemDetails;

/**
 * What the add-system dialog asks of the inventory view: save a system, import systems from a file,
 * and whether a host is already listed (by address or by name).
 */
public abstract class AddSystemCallback {

	/**
	 * userName and password are the credentials entered with the system.
	 */
	public abstract void saveSystem(SystemDetails systemDetails, String userName, String password);

	public abstract void importSystems(String filePath, String fileName);

	public abstract boolean checkExistedHost(String hostName);

	/**
	 * @param field "systemAddress" or "systemName": the column the dialog checks; both are checked by host name
	 */
	public boolean checkExistedHost(String hostName, String field) {
		// field is ignored here, so both columns get the same check unless a subclass overrides
		// this.
		return checkExistedHost(hostName);
	}
}
