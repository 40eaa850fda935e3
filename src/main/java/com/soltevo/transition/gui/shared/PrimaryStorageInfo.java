package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists of source and destination volume names, plus the address at which the storage was reached.
 */
public class PrimaryStorageInfo implements Serializable{

	private static final long serialVersionUID = 2727537098815735764L;
	List<String> sourceVolumes;
	List<String> destVolumes;
	private String reachableAddress;
	
	/**
	 * Both lists start empty so getters never return null until a setter is passed null.
	 */
	public PrimaryStorageInfo(){
		sourceVolumes = new ArrayList<String>();
		destVolumes = new ArrayList<String>();
	}
	
	public List<String> getSourceVolumes() {
		return sourceVolumes;
	}
	/**
	 * Takes an ArrayList rather than any List, so callers holding another List type must copy it
	 * first.
	 */
	public void setSourceVolumes(ArrayList<String> sourceVolumes) {
		this.sourceVolumes = sourceVolumes;
	}
	public List<String> getDestVolumes() {
		return destVolumes;
	}
	public void setDestVolumes(ArrayList<String> destVolumes) {
		this.destVolumes = destVolumes;
	}

	public String getReachableAddress() {
		return reachableAddress;
	}

	public void setReachableAddress(String reachableAddress) {
		this.reachableAddress = reachableAddress;
	}

	/**
	 * Removes the source/destination pair holding the volume: a secondary sub-project's volume is
	 * looked up among the destination volumes, any other among the source volumes.
	 * 
	 * @return whether a pair was removed
	 */
	public boolean removeVolumePair(String subprojectType, String volumeName) {
		List<String> volumes = "secondary".equalsIgnoreCase(subprojectType) ? destVolumes : sourceVolumes;
		int index = volumes.indexOf(volumeName);
		if (index < 0) {
			return false;
		}
		if (index < sourceVolumes.size()) {
			sourceVolumes.remove(index);
		}
		if (index < destVolumes.size()) {
			destVolumes.remove(index);
		}
		return true;
	}
}
