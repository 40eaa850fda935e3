package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable value object for the GUI: one host, switch or storage system of the inventory.
 */
public class SystemDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * What the last check of the system's address and credentials found.
	 */
	public enum Status {
		/**
		 * Constant names are used exactly as written, for example SYSTEM_NOTREACHBLE and
		 * INVALID_CREDEBTIALS. Renaming one changes its name(), which breaks any stored or
		 * compared text.
		 */
		READY, NOTREADY, IMPORTED, SYSTEM_NOTREACHBLE, INVALID_CREDEBTIALS, INVALID_PROTOCOL, INVALID_SYSTEMTYPE,
		UNSUPPORTED, UNSUPPORTED_TYPE, UNSUPPORTED_VERSION
	}

	private String systemAddress;
	/**
	 * Null until set, which is neither READY nor NOTREADY.
	 */
	private Status status;
	private String systemName;
	private String systemType;
	private String systemModel;
	private String systemVersion;
	private SystemAction systemAction;
	private String partnerSystemName;
	private String invalidPattern;
	private boolean usedInMigration;
	/**
	 * fabricNames and vserverNames are stored as passed, not copied, and are null until set.
	 */
	private List<String> fabricNames;
	private List<String> vserverNames;

	public SystemDetails() {
	}

	public String getSystemAddress() {
		return systemAddress;
	}

	public void setSystemAddress(String systemAddress) {
		this.systemAddress = systemAddress;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getSystemType() {
		return systemType;
	}

	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	public String getSystemModel() {
		return systemModel;
	}

	public void setSystemModel(String systemModel) {
		this.systemModel = systemModel;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public SystemAction getSystemAction() {
		return systemAction;
	}

	public void setSystemAction(SystemAction systemAction) {
		this.systemAction = systemAction;
	}

	public String getPartnerSystemName() {
		return partnerSystemName;
	}

	public void setPartnerSystemName(String partnerSystemName) {
		this.partnerSystemName = partnerSystemName;
	}

	public String getInvalidPattern() {
		return invalidPattern;
	}

	public void setInvalidPattern(String invalidPattern) {
		this.invalidPattern = invalidPattern;
	}

	public void setUsedInMigration(boolean usedInMigration) {
		this.usedInMigration = usedInMigration;
	}

	public List<String> getFabricNames() {
		return fabricNames;
	}

	public void setFabricNames(List<String> fabricNames) {
		this.fabricNames = fabricNames;
	}

	public List<String> getVserverNames() {
		return vserverNames;
	}

	public void setVserverNames(List<String> vserverNames) {
		this.vserverNames = vserverNames;
	}
}
