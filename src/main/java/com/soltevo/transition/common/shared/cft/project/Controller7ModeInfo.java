/*
 * Serializable description of one 7-Mode controller, filled mostly through setters after
 * construction with only a host name or with nothing. Its one derived value is the system ID:
 * getSystemId takes it from controllerUuid whenever systemId is empty.
 */
package com.soltevo.transition.common.shared.cft.project;

import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;

import java.io.Serializable;

public class Controller7ModeInfo implements Serializable {
	private static final long serialVersionUID = 8172824639034479303L;
	private String hostName;
	private String serialNumber;
	/**
	 * systemId; falls back to the controller UUID when empty
	 */
	private String systemId;
	/**
	 * Also acts as the fallback system ID, so setting it can change what getSystemId returns.
	 */
	private String controllerUuid;
	private StorageSystemVersion version;
	/**
	 * controller name
	 */
	private String controllerName;
	private String systemModel;

	/**
	 * Leaves every field except hostName null.
	 */
	public Controller7ModeInfo(String hostName) {
		this.hostName = hostName;
	}
	
	public Controller7ModeInfo() {
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public void setControllerUuid(String controllerUuid) {
		this.controllerUuid = controllerUuid;
	}

	public String getControllerUuid() {
		return controllerUuid;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public StorageSystemVersion getVersion() {
		return version;
	}

	public void setVersion(StorageSystemVersion version) {
		this.version = version;
	}

	public String getControllerName() {
		return controllerName;
	}

	public void setControllerName(String controllerName) {
		this.controllerName = controllerName;
	}

	public String getSystemModel() {
		return systemModel;
	}

	public void setSystemModel(String systemModel) {
		this.systemModel = systemModel;
	}

	/**
	 * Does not store the fallback: with systemId empty and controllerUuid "abc", this returns
	 * "abc" while the field itself stays empty.
	 */
	public String getSystemId() {
		String localSystemId = this.systemId;
		if (TransitionStringUtils.isEmpty(localSystemId)) {
			localSystemId = this.controllerUuid;
		}
		return localSystemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}
}
