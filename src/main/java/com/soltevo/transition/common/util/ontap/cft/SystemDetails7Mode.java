package com.soltevo.transition.common.util.ontap.cft;

import com.soltevo.transition.common.shared.utils.StorageSystemVersion;

/**
 * System details of a 7-Mode source storage system.
 */
public class SystemDetails7Mode {

	/**
	 * Every field is transient, so serializers that honour the modifier leave all of them out.
	 */
	private transient String systemIP;

	private transient String systemName;

	private transient StorageSystemVersion version;

	private transient String platform;

	private transient String serialNumber;

	/**
	 * Kept as a plain string; no format is checked here. Like the partner fields, it stays null
	 * until set.
	 */
	private transient String controllerUuid;

	private transient String partnerName;

	private transient String partnerSystemId;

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

	public StorageSystemVersion getVersion() {
		return version;
	}

	public void setVersion(StorageSystemVersion version) {
		this.version = version;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getControllerUuid() {
		return controllerUuid;
	}

	public void setControllerUuid(String controllerUuid) {
		this.controllerUuid = controllerUuid;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getPartnerSystemId() {
		return partnerSystemId;
	}

	public void setPartnerSystemId(String partnerSystemId) {
		this.partnerSystemId = partnerSystemId;
	}
}
