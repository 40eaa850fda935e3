package com.soltevo.transition.operations;

import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.vserver.VserverInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Session specific data that needs to be cached for all operations that are
 * executed.
 */
public class SessionOnTapInfoCache {

	/**
	 * Map of all 7-Mode volumes against which transition prechecks are
	 * executed.
	 */
	private final transient Map<String, VolumeInfo> transCandidate7ModeVolsInfoMap = new HashMap<String, VolumeInfo>();

	/**
	 * Map of the 7-Mode flexible volumes found by the prechecks, keyed by volume name.
	 */
	private final transient Map<String, VolumeInfo> flexVols7ModeInfoMap = new HashMap<String, VolumeInfo>();

	/**
	 * Map of the volumes in the target cluster mode vserver.
	 */
	private final transient Map<String, VolumeAttributes> sessionVserverVolsInfoMap = new HashMap<String, VolumeAttributes>();

	/**
	 * Stores the current vserver information for operations to use it.
	 */
	private transient VserverInfo sessionVserverInfo;

	/**
	 * <b>true</b> if all 7-Mode transition candidate volumes are valid i.e.
	 * ready for transition. <b>false</b> otherwise.
	 */
	private transient boolean all7ModeVolumesTransCandidates;

	/**
	 * Built lazily from the candidate volume map and not transient, unlike the other fields.
	 */
	private Map<String, String> volumeVsAggregateMapCache;

	/**
	 * Returns Map of transition candidate volumes with the volume name as key
	 * and VolumeInfo as value.
	 * 
	 * @return Map of 7-Mode volume name vs VolumeInfo.
	 */
	public Map<String, VolumeInfo> getTransCandidate7ModeVolsInfoMap() {
		return transCandidate7ModeVolsInfoMap;
	}

	/**
	 * Returns Map of the 7-Mode flexible volumes with the volume name as key
	 * and VolumeInfo as value.
	 * 
	 * @return Map of 7-Mode volume name vs VolumeInfo.
	 */
	public Map<String, VolumeInfo> getFlexVols7ModeInfoMap() {
		return flexVols7ModeInfoMap;
	}

	/**
	 * Set the status of transitioning the all 7-Mode volumes.
	 * 
	 * @param all7ModeVolumesTransitionValid
	 *            boolean status.
	 */
	public void setAll7ModeVolumesTransitionValid(boolean all7ModeVolumesTransitionValid) {
		this.all7ModeVolumesTransCandidates = all7ModeVolumesTransitionValid;
	}

	/**
	 * Return the status of transitioning of all transition candidate 7-Mode
	 * volumes.
	 * 
	 * @return <b>true</b> if all 7-Mode volumes are ready for transition.
	 *         <b>false</b> otherwise.
	 */
	public boolean areAll7ModeVolumesTransCandidates() {
		return all7ModeVolumesTransCandidates;
	}

	public VserverInfo getSessionVserverInfo() {
		return sessionVserverInfo;
	}

	public void setSessionVserverInfo(VserverInfo vserverInfo) {
		this.sessionVserverInfo = vserverInfo;
	}

	public Map<String, VolumeAttributes> getSessionVserverVolsInfoMap() {
		return sessionVserverVolsInfoMap;
	}
	
	
	/**
	 * @return the transCandidateVolumeVsAggregateMap
	 */
	public Map<String, String> getTransCandidateVolumeVsAggregateMap() {
		// Built once on first call; volumes added to the candidate map later are never reflected,
		// so populate the candidate map before the first call.
		if (volumeVsAggregateMapCache == null) {
			volumeVsAggregateMapCache = new HashMap<String, String>();
			for(Map.Entry<String, VolumeInfo> entry: transCandidate7ModeVolsInfoMap.entrySet()) {
				// Values may be null when a VolumeInfo has no containing aggregate; a null
				// VolumeInfo entry would throw here.
				volumeVsAggregateMapCache.put(entry.getKey(), entry.getValue().getContainingAggregate());
			}
		}
		return volumeVsAggregateMapCache;
	}
	

}
