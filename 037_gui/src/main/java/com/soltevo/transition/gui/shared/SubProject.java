/*
 * Holds one subproject's state as a serializable bean: names and addresses of the source and
 * target systems, a status, and several volume collections. At its core is a map from a type key
 * to a list of volumes. addVolume, addAllVolumes and removeVolume edit that map, and getAllVolumes
 * reads it back with the STANDALONE list placed last. addPrimaryStorageInfo merges primary storage
 * details per reachable address. Getters return the live collections and setters replace them
 * outright, so a caller that edits a returned list edits this object. Equality and hash code
 * depend on the name alone.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class SubProject represents the entity of SubProject.
 * 
 */
public class SubProject implements Serializable {

	private static final long serialVersionUID = 1484446260915321530L;
	private String name;
	private String type;
	private String jobID;
	/**
	 * Keyed by volume type. The key TransitionConstant.STANDALONE gets special handling in
	 * getAllVolumes and removeVolume. Keys are stored exactly as callers pass them, while
	 * getAllVolumes(String) upper-cases its argument before the lookup.
	 */
	private Map<String, List<Volume>> subprojectVolumesMap = new HashMap<String, List<Volume>>();
	/**
	 * Holds volume names as strings, while the next three lists hold Volume objects. Nothing in
	 * this class adds to or reads any of these four lists apart from their own accessors.
	 */
	private List<String>     deletedVolumes    = new ArrayList<String>();
	private List<Volume>     addedVolumes      = new ArrayList<Volume>();
	private List<Volume>     removedVolumes    = new ArrayList<Volume>();
	private List<Volume>     targetVolumesList = new ArrayList<Volume>();
	private String filerName;
	private String scheduleName;
	private String vFilerName;
	private String controllerAddress;

	private SessionStatus status;
	private ControllerInfo controllerInfo;

	public SessionStatus getStatus() {
		return status;
	}

	public void setStatus(SessionStatus status) {
		this.status = status;
	}

	/**
	 * Keyed by each entry's reachable address. addPrimaryStorageInfo keeps one entry per address
	 * and merges later additions into it.
	 */
	private Map<String, PrimaryStorageInfo>  primaryStorageInfo = new HashMap<String,PrimaryStorageInfo>();
	   
    private String dataCopyIP;
    private String multiPathIp;
    
    private List<LifInformation> lifInfos = new ArrayList<LifInformation>();
    
    private String clusterName;
    

   
	public String getClusterName() {
		return clusterName;
	}

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	private String clusterIp;
	private String vServer;
	private AggregateVolume aggregateVolume;
	private List<AggregateVolume> aggregateVolumeList = new ArrayList<AggregateVolume>();

    /** flag that tracks whether user has configured transition source or not, ie
     * whether the project has completed configuration phase*/
    private boolean configurationComplete;
    
    /**
     * Has no link to configurationComplete in this class; each flag changes only through its own
     * setter.
     */
    private boolean editConfiguration;

	
    /**
	 * @return the editConfiguration
	 */
	public boolean isEditConfiguration() {
		return editConfiguration;
	}

	/**
	 * @param editConfiguration
	 *            the editConfiguration to set
	 */
	public void setEditConfiguration(boolean editConfiguration) {
		this.editConfiguration = editConfiguration;
	}

    public final boolean isConfigurationComplete() {
		return configurationComplete;
	}

	public final void setConfigurationComplete(boolean configurationComplete) {
		this.configurationComplete = configurationComplete;
	}

	public List<AggregateVolume> getAggregateVolumeList() {
		return aggregateVolumeList;
	}

	public void setAggregateVolumeList(List<AggregateVolume> aggregateVolumeList) {
		this.aggregateVolumeList = aggregateVolumeList;
	}

	public AggregateVolume getAggregateVolume() {
		return aggregateVolume;
	}

	public void setAggregateVolume(AggregateVolume aggregateVolume) {
		this.aggregateVolume = aggregateVolume;
	}

	public final String getClusterIp() {
		return clusterIp;
	}

	public final void setClusterIp(String clusterIp) {
		this.clusterIp = clusterIp;
	}

	public final String getvServer() {
		return vServer;
	}

	public final void setvServer(String vServer) {
		this.vServer = vServer;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getType() {
		return type;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final String getFilerName() {
		return filerName;
	}

	public final void setFilerName(String filerName) {
		this.filerName = filerName;
	}

	public final String getvFilerName() {
		return vFilerName;
	}

	public final void setvFilerName(String vFilerName) {
		this.vFilerName = vFilerName;
	}

	/**
	 * Exposes the static serialization id, which is a class-level value and the same for every
	 * instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getJobID() {
		return jobID;
	}

	public void setJobID(String jobID) {
		this.jobID = jobID;
	}

	public final String getControllerAddress() {
		return controllerAddress;
	}

	public final void setControllerAddress(String controllerAddress) {
		this.controllerAddress = controllerAddress;
	}

	public List<Volume> getTargetVolumesList() {
		return targetVolumesList;
	}

	public void setTargetVolumesList(List<Volume> targetVolumesList) {
		this.targetVolumesList = targetVolumesList;
	}

	public List<LifInformation> getLifInfos() {
		return lifInfos;
	}

	public void setLifInfos(List<LifInformation> lifInfos) {
		this.lifInfos = lifInfos;
	}

	public String getScheduleName() {
		return scheduleName;
	}

	public void setScheduleName(String scheduleName) {
		this.scheduleName = scheduleName;
	}

	public ControllerInfo getControllerInfo() {
		return controllerInfo;
	}

	public void setControllerInfo(ControllerInfo controllerInfo) {
		this.controllerInfo = controllerInfo;
	}

	public List<String> getDeletedVolumes() {
		return deletedVolumes;
	}

	public void setDeletedVolumes(List<String> deletedVolumes) {
		this.deletedVolumes = deletedVolumes;
	}

	/**
	 * Returns the live map, not a copy, so changes made through it are seen by all the volume
	 * methods below.
	 */
	public Map<String, List<Volume>> getSubprojectVolumesMap() {
		return subprojectVolumesMap;
	}

	public void setSubprojectVolumesMap(
			Map<String, List<Volume>> subprojectVolumesMap) {
		this.subprojectVolumesMap = subprojectVolumesMap;
	}

	/**
	 * Flattens every list in the map into one new list. Keys other than STANDALONE (matched
	 * ignoring case) come first, in the map's iteration order, which HashMap does not fix. The
	 * standalone volumes are held back and appended at the end. For example, {PRIMARY:[a,b],
	 * STANDALONE:[c]} yields [a,b,c]. An empty map yields an empty list. The list is new, but the
	 * Volume objects in it are the shared ones.
	 */
	public List<Volume> getAllVolumes() {
		List<Volume> volumes = new ArrayList<Volume>();
		List<Volume> standaloneVolumes = new ArrayList<Volume>();
		for (String key : subprojectVolumesMap.keySet()) {
			if (!key.equalsIgnoreCase(TransitionConstant.STANDALONE)) {
				volumes.addAll(subprojectVolumesMap.get(key));
			} else {
				standaloneVolumes.addAll(subprojectVolumesMap.get(key));
			}
		}
		volumes.addAll(standaloneVolumes);
		return volumes;
	}
   
	/**
	 * Upper-cases a non-empty type before the lookup, so "primary" finds the list stored under
	 * "PRIMARY" but not one stored under "primary". A null or empty type is looked up as it is.
	 * Returns the live list, or null when the key is absent.
	 */
	public List<Volume> getAllVolumes(String type) {
		if(null!=type &&!"".equals(type))
			type=type.toUpperCase();
		return subprojectVolumesMap.get(type);
	}
	
	/**
	 * Does nothing for a null volume. When the type has no list yet, or its list is empty, a new
	 * one-element list replaces it. Otherwise the volume is appended only if contains reports it
	 * absent, so adding the same volume twice leaves one copy.
	 */
	public void addVolume(final Volume volume, final String type) {
        if(null != volume) {
            if (getSubprojectVolumesMap().isEmpty() || subprojectVolumesMap.get(type) == null 
                    || subprojectVolumesMap.get(type).isEmpty()) {
                List<Volume> volumes = new ArrayList<Volume>();
                volumes.add(volume);
                subprojectVolumesMap.put(type, volumes);
            } else if (!subprojectVolumesMap.get(type).contains(volume)){
				subprojectVolumesMap.get(type).add(volume);
			}
		}
	}
	/**
	 * Keeps one PrimaryStorageInfo per reachable address and ignores a null argument.
	 */
	public void addPrimaryStorageInfo(PrimaryStorageInfo primaryStorageCtrl){
		if(null != primaryStorageCtrl) {
			
            if (primaryStorageInfo.isEmpty() ||
                        !primaryStorageInfo.containsKey(primaryStorageCtrl.getReachableAddress())){
                // For a new address, a fresh object is built and the incoming source and
                // destination names are copied into it. Later changes to the argument's lists
                // therefore do not reach the stored entry.
                PrimaryStorageInfo ctrl = new PrimaryStorageInfo();
                ctrl.setReachableAddress(primaryStorageCtrl.getReachableAddress());
                ctrl.getSourceVolumes().addAll(primaryStorageCtrl.getSourceVolumes());
                ctrl.getDestVolumes().addAll(primaryStorageCtrl.getDestVolumes());
                primaryStorageInfo.put(primaryStorageCtrl.getReachableAddress(), ctrl);
                
            } else {
                
                PrimaryStorageInfo existingStorageCtrl = primaryStorageInfo.get(
                        primaryStorageCtrl.getReachableAddress());
                
                // Walks the incoming source and destination lists in step by index, treating entry
                // i of each as one pair. It relies on the destination list having at least as many
                // entries as the source list. Example: stored [v1]/[d1] with incoming
                // [v1,v2]/[d1,d2] leaves [v1,v2]/[d1,d2].
                for(int i=0; i < primaryStorageCtrl.getSourceVolumes().size(); i++){
                    String sourceVolume = primaryStorageCtrl.getSourceVolumes().get(i);
                    String destVolume =  primaryStorageCtrl.getDestVolumes().get(i);
                    // add the source/dest pair to the existing primary storage controller
                    // only if neither volume is known there yet
                    if(!existingStorageCtrl.getSourceVolumes().contains(sourceVolume)
                            && !existingStorageCtrl.getDestVolumes().contains(destVolume)){
                        
                        // Appending both halves together, or neither, keeps the two stored lists
                        // the same length and aligned by index.
                        existingStorageCtrl.getSourceVolumes().add(sourceVolume);
                        existingStorageCtrl.getDestVolumes().add(destVolume);
                    }
                }
            }

		}
	}
	

	/**
	 * Ignores null or empty input. When the type has no list or an empty one, the caller's list
	 * itself is stored, not a copy, so later edits by the caller show up here and later calls
	 * append into that same list. Otherwise all volumes are appended with no duplicate check,
	 * unlike addVolume.
	 */
	public void addAllVolumes(final List<Volume> volumes, final String type) {
		if (null != volumes && !volumes.isEmpty()) {
			if (getSubprojectVolumesMap().isEmpty() || subprojectVolumesMap.get(type) == null
					|| subprojectVolumesMap.get(type).isEmpty()) {	
				subprojectVolumesMap.put(type, volumes);
			} else {
				subprojectVolumesMap.get(type).addAll(volumes);
			}
		}
	}
	
	/**
	 * Removes the first matching occurrence from the list for the given type. If that list lacks
	 * the volume and the type is not STANDALONE (ignoring case), the standalone list is tried
	 * instead. Nothing happens for a null volume or an empty map.
	 */
	public void removeVolume(final Volume volume, final String type) {
		if (!getSubprojectVolumesMap().isEmpty() && null != volume) {
			List<Volume> volumes = subprojectVolumesMap.get(type);
			if (null != volumes && !volumes.isEmpty() && volumes.contains(volume)) {
				volumes.remove(volume);
			} else {
					// look into the standalone volumes list.
				if (!type.equalsIgnoreCase(TransitionConstant.STANDALONE)) {
					// Looks up the exact key STANDALONE, so a standalone list stored under a
					// differently cased key is not searched here.
					volumes = subprojectVolumesMap.get(TransitionConstant.STANDALONE);
					if (null != volumes && !volumes.isEmpty() && volumes.contains(volume)) {
						volumes.remove(volume);
					}
				}

			}
		}
	}
	
	/**
     * Overrides the hashCode base method. The hashcode calculation is based on the name
     * 
     * @return <code>int</code> The hashcode for the current Object.
     */
	@Override
	public int hashCode() {
		// With a null name the result is 31; otherwise it is 31 plus the name's hash. For example,
		// name "a" (hash 97) gives 128. Only the name counts, matching equals.
		final int prime = 31;
		int result = 1;
		if (name != null)
			result = prime * result + name.hashCode();
		else
			result = prime * result;
		return result;
	}
    
	 /** Overrides the equals base method to check for Objects equality
	 * 
	 * @param obj
	 *            name: Object for which the equals condition needs to be
	 *            checked
	 * @return <code>boolean</code>: True if the objects are equal, false
	 *         otherwise.
	 */
	@Override
	public boolean equals(Object obj) {
		// Two subprojects are equal when their names are equal or both null; volumes, status and
		// every other field are ignored. A null or non-SubProject argument gives false.
		if (obj != null) {
			if ((obj instanceof SubProject)				) {
				if (this.name == null ? ((SubProject) obj).getName() == null
						: this.name.equals(((SubProject) obj).getName())) {
					return true;
				} else {
					return false;
				}
			}else {
				return false;
			}
		}
		return false;
	}

	
	/**
	 * gets the primary controller details
	 */
	public Map<String, PrimaryStorageInfo> getPrimaryStorageInfo() {
		return primaryStorageInfo;
	}

	/**
	 * sets the primary controller details
	 */
	public void setPrimaryStorageInfo(
			Map<String, PrimaryStorageInfo> primaryStorageInfo) {
		this.primaryStorageInfo = primaryStorageInfo;
	}

	public List<Volume> getAddedVolumes() {
		return addedVolumes;
	}

	public void setAddedVolumes(List<Volume> addedVolumes) {
		this.addedVolumes = addedVolumes;
	}

	public List<Volume> getRemovedVolumes() {
		return removedVolumes;
	}

	public void setRemovedVolumes(List<Volume> removedVolumes) {
		this.removedVolumes = removedVolumes;
	}


	public String getDataCopyIP() {
		return dataCopyIP;
	}

	public void setDataCopyIP(String dataCopyIP) {
		this.dataCopyIP = dataCopyIP;
	}

	public String getMultiPathIp() {
		return multiPathIp;
	}

	public void setMultiPathIp(String multiPathIp) {
		this.multiPathIp = multiPathIp;
	}




}
