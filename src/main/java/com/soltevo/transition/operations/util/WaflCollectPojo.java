/*
 * Holds what was collected from the 7-Mode system for WAFL transition: volume info, quota entries
 * and snapshot schedule responses keyed by string. WaflCTAUtils stores it as JSON and reloads it.
 */
package com.soltevo.transition.operations.util;

import com.soltevo.ontap.api.snapshot.SnapshotGetScheduleResponse;
import com.soltevo.ontap.api.volume.VolumeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main wrapper POJO class hold the collected config from seven mode.
 */
public class WaflCollectPojo {

	/**
	 * All three collections start empty rather than null, so a reader can iterate them even when
	 * nothing was added. A setter can still replace any of them with null.
	 */
	private List<VolumeInfo> volListInfo7Mode = new ArrayList<VolumeInfo>();
	private transient List<WaflQuotaConfigInfo7Mode> quotaList7Mode = new ArrayList<WaflQuotaConfigInfo7Mode>();
	/**
	 * Keys are plain strings chosen by the caller; each maps to one schedule response.
	 */
	private transient Map<String, SnapshotGetScheduleResponse> snapShotSchList7Mode = new HashMap<String, SnapshotGetScheduleResponse>();

	public Map<String, SnapshotGetScheduleResponse> getSnapShotSchList7Mode() {
		return snapShotSchList7Mode;
	}

	public void setSnapShotSchList7Mode(Map<String, SnapshotGetScheduleResponse> snapShotSchList7Mode) {
		this.snapShotSchList7Mode = snapShotSchList7Mode;
	}

	public List<VolumeInfo> getVolListInfo7Mode() {
		return volListInfo7Mode;
	}

	public void setVolListInfo7Mode(List<VolumeInfo> volListInfo7Mode) {
		this.volListInfo7Mode = volListInfo7Mode;
	}

	public List<WaflQuotaConfigInfo7Mode> getQuotaList7Mode() {
		return quotaList7Mode;
	}

	public void setQuotaList7Mode(List<WaflQuotaConfigInfo7Mode> quotaList7Mode) {
		this.quotaList7Mode = quotaList7Mode;
	}
}
