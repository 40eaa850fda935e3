package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionStatus;
import com.soltevo.transition.common.shared.utils.SnapLockCocStatus;

/**
 * Serializable value object for the GUI.
 */
public class CbtProjectBasicDetails implements Serializable {

	/**
	 * The serialized form depends on these field names and types.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * This flag is stored, not derived from any volumes, and stays false until it is set.
	 */
	private boolean projectHasSnapLockVolumes;
	private String vServer;
	private String clusterHostName;
	private String controllerHostName7Mode;
	private String type;
	private TransitionSessionState state;
	private String vFilerName;
	private String name;
	/**
	 * Named controllerName7Mode here while CbtProject has controllerName, so code copying between
	 * the two must map the names by hand.
	 */
	private String controllerName7Mode;
	private String multiPathIp;
	private String dataCopyIP;
	/**
	 * This status is held separately from state, and neither is derived from the other here.
	 */
	private TransitionSessionStatus status;
	private String clusterName;
	private StorageSystemVersion clusterVersion;
	private String associatedProjectName;
	/**
	 * Like the other boolean flags, this one stays false until it is set.
	 */
	private boolean projectHasSnapLockCocVolumes;
	/**
	 * Null until set.
	 */
	private SnapLockCocStatus snapLockCocOperationStatus;
	private boolean projectHasPrimaryVol;

	public CbtProjectBasicDetails() {
	}

	public void setProjectHasSnapLockVolumes(boolean projectHasSnapLockVolumes) {
		this.projectHasSnapLockVolumes = projectHasSnapLockVolumes;
	}

	public String getvServer() {
		return vServer;
	}

	public void setvServer(String vServer) {
		this.vServer = vServer;
	}

	public String getClusterHostName() {
		return clusterHostName;
	}

	public void setClusterHostName(String clusterHostName) {
		this.clusterHostName = clusterHostName;
	}

	public String getControllerHostName7Mode() {
		return controllerHostName7Mode;
	}

	public void setControllerHostName7Mode(String controllerHostName7Mode) {
		this.controllerHostName7Mode = controllerHostName7Mode;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public TransitionSessionState getState() {
		return state;
	}

	public void setState(TransitionSessionState state) {
		this.state = state;
	}

	public String getvFilerName() {
		return vFilerName;
	}

	public void setvFilerName(String vFilerName) {
		this.vFilerName = vFilerName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getControllerName7Mode() {
		return controllerName7Mode;
	}

	public void setControllerName7Mode(String controllerName7Mode) {
		this.controllerName7Mode = controllerName7Mode;
	}

	public String getMultiPathIp() {
		return multiPathIp;
	}

	public void setMultiPathIp(String multiPathIp) {
		this.multiPathIp = multiPathIp;
	}

	public String getDataCopyIP() {
		return dataCopyIP;
	}

	public void setDataCopyIP(String dataCopyIP) {
		this.dataCopyIP = dataCopyIP;
	}

	public TransitionSessionStatus getStatus() {
		return status;
	}

	public void setStatus(TransitionSessionStatus status) {
		this.status = status;
	}

	public String getClusterName() {
		return clusterName;
	}

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	public StorageSystemVersion getClusterVersion() {
		return clusterVersion;
	}

	public void setClusterVersion(StorageSystemVersion clusterVersion) {
		this.clusterVersion = clusterVersion;
	}

	public String getAssociatedProjectName() {
		return associatedProjectName;
	}

	public void setAssociatedProjectName(String associatedProjectName) {
		this.associatedProjectName = associatedProjectName;
	}

	public void setProjectHasSnapLockCocVolumes(boolean projectHasSnapLockCocVolumes) {
		this.projectHasSnapLockCocVolumes = projectHasSnapLockCocVolumes;
	}

	public SnapLockCocStatus getSnapLockCocOperationStatus() {
		return snapLockCocOperationStatus;
	}

	public void setSnapLockCocOperationStatus(SnapLockCocStatus snapLockCocOperationStatus) {
		this.snapLockCocOperationStatus = snapLockCocOperationStatus;
	}

	public void setProjectHasPrimaryVol(boolean projectHasPrimaryVol) {
		this.projectHasPrimaryVol = projectHasPrimaryVol;
	}

	/**
	 * The getter for this flag uses the "is" prefix, while its setter above uses "set".
	 */
	public boolean isProjectHasSnapLockVolumes() {
		return projectHasSnapLockVolumes;
	}
}
