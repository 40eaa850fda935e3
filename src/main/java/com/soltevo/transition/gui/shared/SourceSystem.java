/*
 * Describes one source storage system as a serializable value: address, name, version, platform,
 * serial number, service processor address and state, credential status, HA partner, group,
 * storage type, an error message, and whether its version and platform are supported, with the
 * supported values held as strings. It holds state only; every field has a getter and setter and
 * there is no validation.
 */
package com.soltevo.transition.gui.shared;

import com.soltevo.transition.common.shared.utils.StorageSystemVersion;

import java.io.Serializable;

public class SourceSystem implements Serializable {
	private static final long serialVersionUID = 7831403372496252427L;

	private String systemIP;
	private String systemName;
	private StorageSystemVersion version;
	private String platform;
	private String serialNumber;
	private String spIPAddress;
	/**
	 * These Boolean wrappers are null until set; reading them through isSPConfigured or isHaPair
	 * into a primitive boolean throws NullPointerException when unset.
	 */
	private Boolean spConfigured;
	private String spStatus;
	private String credBankStatus;
	/**
	 * Partner name and id are independent strings; nothing here ties them to haPair.
	 */
	private String partnerName;
	private String partnerSystemId;
	private Boolean haPair;
	private String group;
	private String storageType;
	private String errorMessage;
	/**
	 * Primitive flags, unlike the Boolean ones above, default to false, so an unset value reads
	 * the same as not supported.
	 */
	private boolean sevenModeVersionSupported;
	/**
	 * Supported versions and platforms are kept as single strings, not lists; nothing here parses
	 * or checks their format.
	 */
	private String supported7ModeVersions;
	private boolean sevenModePlatformSupported;
	private String supportedSevenModePlatform;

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

	public String getSpIPAddress() {
		return spIPAddress;
	}

	public void setSpIPAddress(String spIPAddress) {
		this.spIPAddress = spIPAddress;
	}

	public Boolean isSPConfigured() {
		return spConfigured;
	}

	public void setSpConfigured(Boolean spConfigured) {
		this.spConfigured = spConfigured;
	}

	public String getSpStatus() {
		return spStatus;
	}

	public void setSpStatus(String spStatus) {
		this.spStatus = spStatus;
	}

	public String getCredBankStatus() {
		return credBankStatus;
	}

	public void setCredBankStatus(String credBankStatus) {
		this.credBankStatus = credBankStatus;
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

	public Boolean isHaPair() {
		return haPair;
	}

	public void setHaPair(Boolean haPair) {
		this.haPair = haPair;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getStorageType() {
		return storageType;
	}

	public void setStorageType(String storageType) {
		this.storageType = storageType;
	}

	/**
	 * Null unless a caller sets it; nothing here links it to the status fields.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * Stored and returned as the same reference the setter received.
	 */
	public StorageSystemVersion getVersion() {
		return version;
	}

	public void setVersion(StorageSystemVersion version) {
		this.version = version;
	}

	public boolean isSevenModeVersionSupported() {
		return sevenModeVersionSupported;
	}

	public void setSevenModeVersionSupported(boolean sevenModeVersionSupported) {
		this.sevenModeVersionSupported = sevenModeVersionSupported;
	}

	public String getSupported7ModeVersions() {
		return supported7ModeVersions;
	}

	public void setSupported7ModeVersions(String supported7ModeVersions) {
		this.supported7ModeVersions = supported7ModeVersions;
	}

	public boolean isSevenModePlatformSupported() {
		return sevenModePlatformSupported;
	}

	public void setSevenModePlatformSupported(boolean sevenModePlatformSupported) {
		this.sevenModePlatformSupported = sevenModePlatformSupported;
	}

	public String getSupportedSevenModePlatform() {
		return supportedSevenModePlatform;
	}

	public void setSupportedSevenModePlatform(String supportedSevenModePlatform) {
		this.supportedSevenModePlatform = supportedSevenModePlatform;
	}
}
