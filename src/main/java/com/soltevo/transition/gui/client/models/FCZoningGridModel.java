package com.soltevo.transition.gui.client.models;

import java.io.Serializable;

/**
 * Serializable value object for the GUI.
 */
public class FCZoningGridModel implements Serializable {

	/**
	 * Kept at 1 so instances serialized before a compatible field change can still be read back;
	 * an incompatible change to the fields needs a new value.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every field is a plain string, addresses and VSAN id included, so nothing here checks format
	 * or range; each field stays null until its setter runs.
	 */
	private String sevenModeIp;
	private String fabricVsanId;
	private String sevenModeSrc;
	private String sevenModeHAPair;
	private String fabric;
	private String fabricIp;
	private String fabricSwitchName;
	private String clusterModeDest;
	private String clusterModeIp;
	private String clusterModeVServer;
	private String clusterName;

	/**
	 * The public no-argument constructor lets serializers and bean tools create an empty instance
	 * before filling it through the setters.
	 */
	public FCZoningGridModel() {
	}

	public String getSevenModeIp() {
		return sevenModeIp;
	}

	public void setSevenModeIp(String sevenModeIp) {
		this.sevenModeIp = sevenModeIp;
	}

	public String getFabricVsanId() {
		return fabricVsanId;
	}

	public void setFabricVsanId(String fabricVsanId) {
		this.fabricVsanId = fabricVsanId;
	}

	public String getSevenModeSrc() {
		return sevenModeSrc;
	}

	public void setSevenModeSrc(String sevenModeSrc) {
		this.sevenModeSrc = sevenModeSrc;
	}

	public String getSevenModeHAPair() {
		return sevenModeHAPair;
	}

	public void setSevenModeHAPair(String sevenModeHAPair) {
		this.sevenModeHAPair = sevenModeHAPair;
	}

	public String getFabric() {
		return fabric;
	}

	public void setFabric(String fabric) {
		this.fabric = fabric;
	}

	public String getFabricIp() {
		return fabricIp;
	}

	public void setFabricIp(String fabricIp) {
		this.fabricIp = fabricIp;
	}

	public String getFabricSwitchName() {
		return fabricSwitchName;
	}

	public void setFabricSwitchName(String fabricSwitchName) {
		this.fabricSwitchName = fabricSwitchName;
	}

	public String getClusterModeDest() {
		return clusterModeDest;
	}

	public void setClusterModeDest(String clusterModeDest) {
		this.clusterModeDest = clusterModeDest;
	}

	public String getClusterModeIp() {
		return clusterModeIp;
	}

	public void setClusterModeIp(String clusterModeIp) {
		this.clusterModeIp = clusterModeIp;
	}

	public String getClusterModeVServer() {
		return clusterModeVServer;
	}

	public void setClusterModeVServer(String clusterModeVServer) {
		this.clusterModeVServer = clusterModeVServer;
	}

	public String getClusterName() {
		return clusterName;
	}

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}
}
