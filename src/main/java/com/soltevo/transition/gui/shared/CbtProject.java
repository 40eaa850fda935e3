package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.utils.SnapLockType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializable value object for the GUI.
 */
public class CbtProject implements Serializable {

	/**
	 * The serialized form depends on these field names and types; this version id does not change
	 * when they do.
	 */
	private static final long serialVersionUID = 1L;
	private String name;
	private String type;
	/**
	 * Null until set or until addVolume creates it, so readers must check for null.
	 */
	private List<CbtProjectVolume7ModeInfo> allVolumes;
	/**
	 * Unlike the other collections, the removed and added lists start empty, so callers can add to
	 * them without a null check unless a setter passed null.
	 */
	private List<CbtProjectVolume7ModeInfo> removedVolumes = new ArrayList<CbtProjectVolume7ModeInfo>();
	private List<CbtProjectVolume7ModeInfo> addedVolumes = new ArrayList<CbtProjectVolume7ModeInfo>();
	private Map<String,PrimaryStorageInfo> primaryStorageInfo;
	private List<String> deletedVolumes;
	/**
	 * addVolume, getAllVolumes(String) and removeVolume upper-case the type before using it as a
	 * key, so keys put in through the setter in another case are not found by them. A null or
	 * empty type is kept as is and becomes its own key.
	 */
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
		// A null list counts as no volumes, and a volume whose SnapLock type is null counts as
		// non-SnapLock.
		if (allVolumes != null) {
			for (CbtProjectVolume7ModeInfo volume : allVolumes) {
				if (volume.getSnaplockType() != null && SnapLockType.NON_SNAPLOCK != volume.getSnaplockType()) {
					return true;
				}
			}
		}
		return false;
	}

	/** The volumes of the given type (upper-cased), or null when there are none. */
	public List<CbtProjectVolume7ModeInfo> getAllVolumes(String type) {
		if (null != type && !"".equals(type)) {
			type = type.toUpperCase();
		}
		// Returns the stored list itself, so changes the caller makes to it change the project.
		return null == subprojectVolumesMap ? null : subprojectVolumesMap.get(type);
	}

	/** Adds the volume under the given type and to all volumes of the project, unless it is there already. */
	public void addVolume(CbtProjectVolume7ModeInfo volume, String type) {
		if (null != type && !"".equals(type)) {
			type = type.toUpperCase();
		}
		if (null != volume) {
			if (null == subprojectVolumesMap) {
				subprojectVolumesMap = new HashMap<String, List<CbtProjectVolume7ModeInfo>>();
			}
			if (null == allVolumes) {
				allVolumes = new ArrayList<CbtProjectVolume7ModeInfo>();
			}
			// The same volume object goes into both the type list and allVolumes, which lets
			// removeVolume take it out of both.
			List<CbtProjectVolume7ModeInfo> volumes = subprojectVolumesMap.get(type);
			if (null == volumes) {
				volumes = new ArrayList<CbtProjectVolume7ModeInfo>();
				subprojectVolumesMap.put(type, volumes);
			}
			// Duplicates are found by name, separately in each list. Adding "vol1" as PRIMARY and
			// then as SECONDARY puts it in both type lists but only once in allVolumes, where the
			// first object stays.
			if (null == findVolume(volumes, volume.getName())) {
				volumes.add(volume);
			}
			if (null == findVolume(allVolumes, volume.getName())) {
				allVolumes.add(volume);
			}
		}
	}

	/**
	 * Removes the named volume from the given type's volumes; if it is not there and the type is not STANDALONE, from
	 * the STANDALONE volumes.
	 */
	public void removeVolume(String volumeName, String type) {
		if (null != type && !"".equals(type)) {
			type = type.toUpperCase();
		}
		if (null != subprojectVolumesMap && null != volumeName) {
			List<CbtProjectVolume7ModeInfo> volumes = subprojectVolumesMap.get(type);
			CbtProjectVolume7ModeInfo volume = findVolume(volumes, volumeName);
			// The fallback removes a volume that is filed under STANDALONE even when the caller
			// names a specific type.
			if (null == volume && !"STANDALONE".equalsIgnoreCase(type)) {
				volumes = subprojectVolumesMap.get("STANDALONE");
				volume = findVolume(volumes, volumeName);
			}
			if (null != volume) {
				// The volume class does not override equals, so both removals match by object
				// identity, not by name.
				volumes.remove(volume);
				allVolumes.remove(volume);
			}
		}
	}

	/** The volume of the given name in the list, or null. */
	public static CbtProjectVolume7ModeInfo findVolume(List<CbtProjectVolume7ModeInfo> volumes, String volumeName) {
		if (null != volumes) {
			for (CbtProjectVolume7ModeInfo volume : volumes) {
				// Volumes with a null name never match, and neither does a null volumeName. Names
				// compare case-sensitively, unlike the type keys.
				if (null != volume.getName() && volume.getName().equals(volumeName)) {
					return volume;
				}
			}
		}
		return null;
	}

	/**
	 * Merges source/destination volume pairs into the entry keyed by the reachable address; a new address gets a
	 * copy. A pair is added only when neither its source nor its destination is present, keeping the lists aligned.
	 */
	public void addPrimaryStorageInfo(PrimaryStorageInfo info) {
		if (null != info) {
			if (null == primaryStorageInfo) {
				primaryStorageInfo = new HashMap<String, PrimaryStorageInfo>();
			}
			// Entries are keyed by reachable address. A null address is a valid HashMap key and
			// groups all such pairs together.
			PrimaryStorageInfo storedInfo = primaryStorageInfo.get(info.getReachableAddress());
			if (null == storedInfo) {
				// A fresh object is stored rather than the given one, so later merges never change
				// the caller's info.
				storedInfo = new PrimaryStorageInfo();
				storedInfo.setReachableAddress(info.getReachableAddress());
				primaryStorageInfo.put(info.getReachableAddress(), storedInfo);
			}
			// Pairs line up by index, so destVolumes must be at least as long as sourceVolumes.
			// With stored [a]/[x] and input [a,b]/[x,y], only (b,y) is added; an input pair (b,x)
			// would be skipped because x is already present.
			for (int i = 0; i < info.getSourceVolumes().size(); i++) {
				String source = info.getSourceVolumes().get(i);
				String dest = info.getDestVolumes().get(i);
				if (!storedInfo.getSourceVolumes().contains(source) && !storedInfo.getDestVolumes().contains(dest)) {
					storedInfo.getSourceVolumes().add(source);
					storedInfo.getDestVolumes().add(dest);
				}
			}
		}
	}
}
