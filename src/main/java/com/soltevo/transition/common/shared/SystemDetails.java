package com.soltevo.transition.common.shared;

import java.io.Serializable;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import java.util.List;

/**
 * Serializable value object for the GUI.
 */
public class SystemDetails implements Serializable {

	/**
	 * Keep at 1L only while the serialized form stays compatible; adding or removing fields may
	 * call for a new value.
	 */
	private static final long serialVersionUID = 1L;
	private String systemAddress;
	/**
	 * The constructor fills nothing: the enum and string fields start null, and importInventory
	 * starts false.
	 */
	private SystemType systemType;
	private SystemStatus systemStatus;
	private String errorDescription;
	private String systemVersion;
	private OnTapSystemType onTapSystemType;
	private String systemName;
	private String systemModel;
	private String partnerSystemName;
	/**
	 * Stored as given, not copied, so changes to the caller's list show through here; null is kept
	 * as null.
	 */
	private List<String> vserverNames;
	private SystemAction systemAction;
	private boolean importInventory;

	public SystemDetails() {
	}

	public String getSystemAddress() {
		return systemAddress;
	}

	public void setSystemAddress(String systemAddress) {
		this.systemAddress = systemAddress;
	}

	public SystemType getSystemType() {
		return systemType;
	}

	public void setSystemType(SystemType systemType) {
		this.systemType = systemType;
	}

	public SystemStatus getSystemStatus() {
		return systemStatus;
	}

	public void setSystemStatus(SystemStatus systemStatus) {
		this.systemStatus = systemStatus;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public OnTapSystemType getOnTapSystemType() {
		return onTapSystemType;
	}

	public void setOnTapSystemType(OnTapSystemType onTapSystemType) {
		this.onTapSystemType = onTapSystemType;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getSystemModel() {
		return systemModel;
	}

	public void setSystemModel(String systemModel) {
		this.systemModel = systemModel;
	}

	public String getPartnerSystemName() {
		return partnerSystemName;
	}

	public void setPartnerSystemName(String partnerSystemName) {
		this.partnerSystemName = partnerSystemName;
	}

	public List<String> getVserverNames() {
		return vserverNames;
	}

	public void setVserverNames(List<String> vserverNames) {
		this.vserverNames = vserverNames;
	}

	public SystemAction getSystemAction() {
		return systemAction;
	}

	public void setSystemAction(SystemAction systemAction) {
		this.systemAction = systemAction;
	}

	public boolean getImportInventory() {
		return importInventory;
	}

	public void setImportInventory(boolean importInventory) {
		this.importInventory = importInventory;
	}
}
