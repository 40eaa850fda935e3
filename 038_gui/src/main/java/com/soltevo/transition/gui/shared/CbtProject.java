package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.utils.SnapLockType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import java.util.List;
import java.util.Map;

/**
 * Serializable value object for the GUI.
 */
public class CbtProject implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String type;
	private List<CbtProjectVolume7ModeInfo> allVolumes;
	private List<CbtProjectVolume7ModeInfo> removedVolumes;
	private List<CbtProjectVolume7ModeInfo> addedVolumes;
	private Map<String,PrimaryStorageInfo> primaryStorageInfo;
	private List<String> deletedVolumes;
	private Map<String,List<CbtProjectVolume7ModeInfo>> subprojectVolumesMap;
	private String vFilerName;
	private String uuid;
	private String controllerName;
	private String controllerHostName7Mode;
	private String dataCopyIP;
	private ControllerInfo controllerInfo;
	private String volumeSMType;
	private TransitionSessionState state;
	private String multiPathIp;
	private String clusterName;
	private String clusterHostName;
	private StorageSystemVersion clusterVersion;
	private String vServer;

	public CbtProject() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<CbtProjectVolume7ModeInfo> getAllVolumes() {
		return allVolumes;
	}

	public void setAllVolumes(List<CbtProjectVolume7ModeInfo> allVolumes) {
		this.allVolumes = allVolumes;
	}

	public List<CbtProjectVolume7ModeInfo> getRemovedVolumes() {
		return removedVolumes;
	}

	public void setRemovedVolumes(List<CbtProjectVolume7ModeInfo> removedVolumes) {
		this.removedVolumes = removedVolumes;
	}

	public List<CbtProjectVolume7ModeInfo> getAddedVolumes() {
		return addedVolumes;
	}

	public void setAddedVolumes(List<CbtProjectVolume7ModeInfo> addedVolumes) {
		this.addedVolumes = addedVolumes;
	}

	public Map<String,PrimaryStorageInfo> getPrimaryStorageInfo() {
		return primaryStorageInfo;
	}

	public void setPrimaryStorageInfo(Map<String,PrimaryStorageInfo> primaryStorageInfo) {
		this.primaryStorageInfo = primaryStorageInfo;
	}

	public List<String> getDeletedVolumes() {
		return deletedVolumes;
	}

	public void setDeletedVolumes(List<String> deletedVolumes) {
		this.deletedVolumes = deletedVolumes;
	}

	public Map<String,List<CbtProjectVolume7ModeInfo>> getSubprojectVolumesMap() {
		return subprojectVolumesMap;
	}

	public void setSubprojectVolumesMap(Map<String,List<CbtProjectVolume7ModeInfo>> subprojectVolumesMap) {
		this.subprojectVolumesMap = subprojectVolumesMap;
	}

	public String getvFilerName() {
		return vFilerName;
	}

	public void setvFilerName(String vFilerName) {
		this.vFilerName = vFilerName;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getControllerName() {
		return controllerName;
	}

	public void setControllerName(String controllerName) {
		this.controllerName = controllerName;
	}

	public String getControllerHostName7Mode() {
		return controllerHostName7Mode;
	}

	public void setControllerHostName7Mode(String controllerHostName7Mode) {
		this.controllerHostName7Mode = controllerHostName7Mode;
	}

	public String getDataCopyIP() {
		return dataCopyIP;
	}

	public void setDataCopyIP(String dataCopyIP) {
		this.dataCopyIP = dataCopyIP;
	}

	public ControllerInfo getControllerInfo() {
		return controllerInfo;
	}

	public void setControllerInfo(ControllerInfo controllerInfo) {
		this.controllerInfo = controllerInfo;
	}

	public String getVolumeSMType() {
		return volumeSMType;
	}

	public void setVolumeSMType(String volumeSMType) {
		this.volumeSMType = volumeSMType;
	}

	public TransitionSessionState getState() {
		return state;
	}

	public void setState(TransitionSessionState state) {
		this.state = state;
	}

	public String getMultiPathIp() {
		return multiPathIp;
	}

	public void setMultiPathIp(String multiPathIp) {
		this.multiPathIp = multiPathIp;
	}

	public String getClusterName() {
		return clusterName;
	}

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	public String getClusterHostName() {
		return clusterHostName;
	}

	public void setClusterHostName(String clusterHostName) {
		this.clusterHostName = clusterHostName;
	}

	public StorageSystemVersion getClusterVersion() {
		return clusterVersion;
	}

	public void setClusterVersion(StorageSystemVersion clusterVersion) {
		this.clusterVersion = clusterVersion;
	}

	public String getvServer() {
		return vServer;
	}

	public void setvServer(String vServer) {
		this.vServer = vServer;
	}

	/** Whether a volume of the project is a SnapLock (compliance or enterprise) volume. */
	public boolean doesProjectContainSlVolume() {
		if (allVolumes != null) {
			for (CbtProjectVolume7ModeInfo volume : allVolumes) {
				if (volume.getSnaplockType() != null && SnapLockType.NON_SNAPLOCK != volume.getSnaplockType()) {
					return true;
				}
			}
		}
		return false;
	}
}
