/*
 * Holds one subproject's settings and its volumes, grouping the volumes in a map keyed by
 * subproject type. addVolume, addAllVolumes and removeVolume maintain those lists, and the two
 * getAllVolumes methods read them back; the no-argument form places the standalone list last.
 * addPrimaryStorageInfo merges storage entries into a second map, one entry per reachable address.
 * Identity depends only on the name, and getters hand out the live collections, so caller changes
 * alter this object directly.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubProject implements Serializable {

	private static final long serialVersionUID = 1484446260915321530L;
	private String name;
	private String type;
	private String jobID;
	/**
	 * Values must be non-null lists, because getAllVolumes() adds each one without a null check.
	 */
	private Map<String, List<Volume>> subprojectVolumesMap = new HashMap<String, List<Volume>>();
	private List<String> deletedVolumes = new ArrayList<String>();
	private List<Volume> addedVolumes = new ArrayList<Volume>();
	private List<Volume> removedVolumes = new ArrayList<Volume>();
	private List<Volume> targetVolumesList = new ArrayList<Volume>();
	private String filerName;
	private String scheduleName;
	private String vFilerName;
	private String controllerAddress;
	private TransitionState status;
	
	public TransitionState getStatus() {
		return status;
	}

	public void setStatus(TransitionState status) {
		this.status = status;
	}

	private ControllerInfo controllerInfo;
	
	/**
	 * Keyed by each entry's reachable address, which addPrimaryStorageInfo uses to merge repeated
	 * entries.
	 */
	private Map<String, PrimaryStorageInfo> primaryStorageInfo = new HashMap<String, PrimaryStorageInfo>();
	
	public String getDataCopyIP() {
		return dataCopyIP;
	}

	public void setDataCopyIP(String dataCopyIP) {
		this.dataCopyIP = dataCopyIP;
	}
	private String dataCopyIP;
	private String multiPathIp;
	private boolean subProjetHasMetroController;
	private boolean subProjectHasMetroCluster;

	public String getMultiPathIp() {
		return multiPathIp;
	}

	public void setMultiPathIp(String multiPathIp) {
		this.multiPathIp = multiPathIp;
	}

	private List<LifInformation> lifInfos = new ArrayList<LifInformation>();
	private String clusterIp;
	private String vServer;
	private String clusterName;
	private AggregateVolume aggregateVolume;
	

	public String getClusterName() {
		return clusterName;
	}

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	private List<AggregateVolume> aggregateVolumeList = new ArrayList<AggregateVolume>();
	private boolean configurationComplete;
	
	private boolean editConfiguration;
	
	
	
	public boolean isEditConfiguration() {
		return editConfiguration;
	}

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

	public Map<String, List<Volume>> getSubprojectVolumesMap() {
		return subprojectVolumesMap;
	}

	public void setSubprojectVolumesMap(
			Map<String, List<Volume>> subprojectVolumesMap) {
		this.subprojectVolumesMap = subprojectVolumesMap;
	}
	/**
	 * Builds a new list on each call. It adds every non-standalone list in HashMap iteration
	 * order, which is unspecified, then the list whose key matches STANDALONE in any case.
	 * Example: PRIMARY=[v1], SECONDARY=[v3] and STANDALONE=[v2] give v1 and v3 in either order,
	 * then v2. A null key throws NullPointerException at equalsIgnoreCase.
	 */
	public List<Volume> getAllVolumes(){
		List<Volume> volumes = new ArrayList<Volume>();
		List<Volume> standaloneVolumes = new ArrayList<Volume>();
		for(String key : this.subprojectVolumesMap.keySet()){
			if(!key.equalsIgnoreCase(TransitionConstant.STANDALONE)){
				volumes.addAll(this.subprojectVolumesMap.get(key));
			}else{
				standaloneVolumes.addAll(this.subprojectVolumesMap.get(key));
			}	
		}
		
		// standalone volumes always come last
		volumes.addAll(standaloneVolumes);
		return volumes;
		
	}
	
	/**
	 * Upper-cases a non-empty type before the lookup, so "primary" finds the PRIMARY list; null
	 * and empty strings pass through unchanged. Returns the live list, or null when no list is
	 * stored under the key.
	 */
	public List<Volume> getAllVolumes(String type){
		if(null != type && !"".equals(type)){
			type = type.toUpperCase();
		}
		return this.subprojectVolumesMap.get(type);
	}
	
	/**
	 * Ignores a null volume. When the key has no list or an empty one, a new one-element list
	 * replaces it, so a reference to the old empty list stops tracking the map. Otherwise the
	 * volume is appended unless the list already contains an equal Volume.
	 */
	public void addVolume(Volume vol, String subProjType){
		if(null != vol){
			if(this.getSubprojectVolumesMap().isEmpty() 
					|| (subprojectVolumesMap.get(subProjType) == null || subprojectVolumesMap.get(subProjType).isEmpty())){
				List<Volume> volumes =new ArrayList<Volume>();
				volumes.add(vol);
				this.subprojectVolumesMap.put(subProjType, volumes);
			}else{
				if(!this.subprojectVolumesMap.get(subProjType).contains(vol)){
					this.subprojectVolumesMap.get(subProjType).add(vol);
				}
			}
		}
	}
	
	/**
	 * A new address gets a fresh PrimaryStorageInfo holding the address and the elements of both
	 * of p's lists, so p itself is not kept.
	 */
	public void addPrimaryStorageInfo(PrimaryStorageInfo p){
		if(null != p){
			if(this.primaryStorageInfo.isEmpty() || !this.primaryStorageInfo.containsKey(p.getReachableAddress())){
				PrimaryStorageInfo copy = new PrimaryStorageInfo();
				copy.setReachableAddress(p.getReachableAddress());
				copy.getSourceVolumes().addAll(p.getSourceVolumes());
				copy.getDestVolumes().addAll(p.getDestVolumes());
				this.primaryStorageInfo.put(p.getReachableAddress(), copy);
			}else{
				PrimaryStorageInfo existing = this.primaryStorageInfo.get(p.getReachableAddress());
				// Source and dest are paired by index, so p's dest list must be at least as long
				// as its source list. A pair is added only when neither side is already present,
				// which keeps the two lists aligned. Example: with existing [a]/[x], pairs (a,y)
				// and (b,x) are skipped and (b,y) is added.
				for(int i=0 ; i< p.getSourceVolumes().size(); i++){
					String source = p.getSourceVolumes().get(i);
					String dest = p.getDestVolumes().get(i);
					
					if(!existing.getSourceVolumes().contains(source) && ! existing.getDestVolumes().contains(dest)){
						existing.getSourceVolumes().add(source);
						existing.getDestVolumes().add(dest);
					}
				}
			}
		}
	}
	
	/**
	 * Ignores null or empty input. When the key has no list or an empty one, the caller's list
	 * itself is stored, so later adds under that key go into the caller's list. If that list
	 * cannot grow, those adds throw UnsupportedOperationException. Otherwise all volumes are
	 * appended without the duplicate check that addVolume makes.
	 */
	public void addAllVolumes(List<Volume> volumes, String subProjType){
	
		if(null != volumes && !volumes.isEmpty()){
			if(this.getSubprojectVolumesMap().isEmpty() 
					|| (subprojectVolumesMap.get(subProjType) == null || subprojectVolumesMap.get(subProjType).isEmpty())){
				this.subprojectVolumesMap.put(subProjType, volumes);
			}else{
				this.subprojectVolumesMap.get(subProjType).addAll(volumes);
			}
		}
	}
	
	/**
	 * Does nothing for a null volume or an empty map. It removes the first equal volume from the
	 * list under the given key. If the volume is not there and the key is not STANDALONE in any
	 * case, it tries the list under the exact STANDALONE key; a null type throws
	 * NullPointerException at that point. Example: removing v2 with key PRIMARY, when PRIMARY=[v1]
	 * and STANDALONE=[v2], empties the standalone list.
	 */
	public void removeVolume(Volume vol, String subProjType){		
		if(!this.getSubprojectVolumesMap().isEmpty() && null != vol ){
			List<Volume> volumes =this.subprojectVolumesMap.get(subProjType);
			if(null != volumes && !volumes.isEmpty() && volumes.contains(vol)){
				volumes.remove(vol);
			}else if(!subProjType.equalsIgnoreCase(TransitionConstant.STANDALONE)){
				// fall back to the standalone volumes
				volumes = this.subprojectVolumesMap.get(TransitionConstant.STANDALONE);
				if(null != volumes && !volumes.isEmpty() && volumes.contains(vol)){
					volumes.remove(vol);
				}	
			}		
		}
	}

	
	/**
	 * Hashes only the name: 31 for a null name, otherwise 31 + name.hashCode(), matching equals.
	 */
	@Override
	public int hashCode() {
	    final int prime = 31;
	    int result = 1;
	    if(name !=null){
	    	result = prime * result + name.hashCode();
	    }else{
	    	result = prime * result;
	    }
	    
	    return result;
	}

	/**
	 * Two SubProjects are equal when their names are equal or both null, whatever their volumes or
	 * settings; instanceof lets subclasses match too. Since the name is the identity, it should
	 * not change while the object sits in a hash-based collection.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj==null){
			return false;
		}
		if(obj instanceof SubProject){
			if(this.name == null){
				return ((SubProject)obj).getName() == null;
			}
			return this.name.equals(((SubProject)obj).getName());
		}else{
			return false;
		}
	}

	public Map<String, PrimaryStorageInfo> getPrimaryStorageInfo() {
		return primaryStorageInfo;
	}

	public void setPrimaryStorageInfo(
			Map<String, PrimaryStorageInfo> primaryStorageInfo) {
		this.primaryStorageInfo = primaryStorageInfo;
	}

	/**
	 * @return the addedVolumes
	 */
	public List<Volume> getAddedVolumes() {
		return addedVolumes;
	}

	/**
	 * @param addedVolumes the addedVolumes to set
	 */
	public void setAddedVolumes(List<Volume> addedVolumes) {
		this.addedVolumes = addedVolumes;
	}

	/**
	 * @return the removedVolumes
	 */
	public List<Volume> getRemovedVolumes() {
		return removedVolumes;
	}

	/**
	 * @param removedVolumes the removedVolumes to set
	 */
	public void setRemovedVolumes(List<Volume> removedVolumes) {
		this.removedVolumes = removedVolumes;
	}

	public boolean isSubProjetHasMetroController() {
		return subProjetHasMetroController;
	}

	public void setSubProjetHasMetroController(boolean subProjetHasMetroController) {
		this.subProjetHasMetroController = subProjetHasMetroController;
	}

	public boolean isSubProjectHasMetroCluster() {
		return subProjectHasMetroCluster;
	}

	public void setSubProjectHasMetroCluster(boolean subProjectHasMetroCluster) {
		this.subProjectHasMetroCluster = subProjectHasMetroCluster;
	}	
	
}
