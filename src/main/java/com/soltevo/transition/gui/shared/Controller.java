/*
 * Holds the details of one storage system for the GUI: its addresses, host name, system id,
 * status, model, OS, login, IP list, vFilers, volumes and metro pairing. Each field is set and
 * read through a plain accessor pair with no checks. Two instances count as the same system when
 * their system ids match, and hashCode follows the same rule.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable value object for the GUI.
 */
public class Controller implements Serializable {

	private static final long serialVersionUID = 1L;
	private String ipAddress;
	private String controllerAddress;
	private String hostName;
	private String systemId;
	private String status;
	private String model;
	private String os;
	private String userName;
	private String password;
	private List<String> ips;
	private List<VFiler> vFilers;
	/**
	 * Boxed, so it is null when never set, unlike metroController, which starts as false.
	 */
	private Boolean hasVFilers;
	private List<Volume> volumes;
	private boolean metroController;
	private String partnerSystemName;
	private String vfilerName;

	/**
	 * Leaves every object field null and metroController false until the setters fill them.
	 */
	public Controller() {
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getControllerAddress() {
		return controllerAddress;
	}

	public void setControllerAddress(String controllerAddress) {
		this.controllerAddress = controllerAddress;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public List<String> getIps() {
		return ips;
	}

	public void setIps(List<String> ips) {
		this.ips = ips;
	}

	public List<VFiler> getvFilers() {
		return vFilers;
	}

	public void setvFilers(List<VFiler> vFilers) {
		this.vFilers = vFilers;
	}

	public Boolean getHasVFilers() {
		return hasVFilers;
	}

	public void setHasVFilers(Boolean hasVFilers) {
		this.hasVFilers = hasVFilers;
	}

	public List<Volume> getVolumes() {
		return volumes;
	}

	public void setVolumes(List<Volume> volumes) {
		this.volumes = volumes;
	}

	/**
	 * Boxes the primitive field, so this never returns null; a new instance reports false.
	 */
	public Boolean isMetroController() {
		return metroController;
	}

	public void setMetroController(boolean metroController) {
		this.metroController = metroController;
	}

	public String getPartnerSystemName() {
		return partnerSystemName;
	}

	public void setPartnerSystemName(String partnerSystemName) {
		this.partnerSystemName = partnerSystemName;
	}

	public String getVfilerName() {
		return vfilerName;
	}

	public void setVfilerName(String vfilerName) {
		this.vfilerName = vfilerName;
	}

	/** The cache finds a system by its id (TransitionAdapterUtil.hasController, hasCluster, indexOf). */
	@Override
	public boolean equals(Object other) {
		// Two instances whose system ids are null are unequal unless they are the same object, so
		// a controller without an id matches only itself. For example, with a.systemId = "x" and
		// b.systemId = "x", the result is true whatever their other fields hold.
		return this == other || other instanceof Controller && systemId != null && systemId.equals(((Controller) other).systemId);
	}

	@Override
	public int hashCode() {
		// Hashes only the system id, to match equals; every controller with a null id gets hash
		// code 0.
		return systemId == null ? 0 : systemId.hashCode();
	}
}
