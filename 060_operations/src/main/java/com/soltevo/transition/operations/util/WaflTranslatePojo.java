/*
 * Holds the cluster-mode results of a WAFL translation step. These are quota entries, lists of
 * snapshot schedule entries grouped under string keys, and volume attribute changes keyed by
 * string. WaflCTAUtils writes an instance to a JSON file in the session directory and reads it
 * back through these getters and setters.
 */
package com.soltevo.transition.operations.util;

import com.soltevo.ontap.api.volume.VolumeAttributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wrapper POJO class hold the translated configurations into cluster mode.
 * 
 */
public final class WaflTranslatePojo {

	/**
	 * Starts as an empty list, so callers can add entries without a null check; setQuotaListCMode
	 * replaces the list object itself.
	 */
	private transient List<WaflQuotaConfigInfoCMode> quotaListCMode = new ArrayList<WaflQuotaConfigInfoCMode>();
	/**
	 * Each value is a list, so one key can carry several translated schedule entries; the map is
	 * empty at construction.
	 */
	private transient Map<String, List<WaflSnapShotConfigInfoCMode>> snapShotSchListCMode = new HashMap<String, List<WaflSnapShotConfigInfoCMode>>();
	/**
	 * Empty at construction; keys and values are stored exactly as callers put them.
	 */
	private Map<String, VolumeAttributes> volModifyListCMode = new HashMap<String, VolumeAttributes>();

	public Map<String, VolumeAttributes> getVolModifyListCMode() {
		return volModifyListCMode;
	}

	public void setVolModifyListCMode(Map<String, VolumeAttributes> volModifyListCMode) {
		this.volModifyListCMode = volModifyListCMode;
	}

	public Map<String, List<WaflSnapShotConfigInfoCMode>> getSnapShotSchListCMode() {
		return snapShotSchListCMode;
	}

	public void setSnapShotSchListCMode(Map<String, List<WaflSnapShotConfigInfoCMode>> snapShotSchListCMode) {
		this.snapShotSchListCMode = snapShotSchListCMode;
	}

	public List<WaflQuotaConfigInfoCMode> getQuotaListCMode() {
		return quotaListCMode;
	}

	public void setQuotaListCMode(List<WaflQuotaConfigInfoCMode> quotaListCMode) {
		this.quotaListCMode = quotaListCMode;
	}
}
