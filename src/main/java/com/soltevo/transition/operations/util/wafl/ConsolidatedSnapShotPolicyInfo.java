/*
 * Groups one snapshot policy by name with the volumes it applies to, the translated 7-Mode
 * snapshot schedule entries, and the ONTAP policy record, plus a boolean flag. The volumes list is
 * created here and never replaced, while the other fields stay null or false until their setters
 * run.
 */
package com.soltevo.transition.operations.util.wafl;

import com.soltevo.ontap.api.snapshot.SnapshotPolicyInfo;
import com.soltevo.transition.operations.util.WaflSnapShotConfigInfoCMode;

import java.util.ArrayList;
import java.util.List;

public class ConsolidatedSnapShotPolicyInfo {

	private boolean createdOrExistingPolicy;

	private String snapShotPolicyName;

	/**
	 * No setter exists; getVolumes hands out this same list, so callers add volumes by mutating
	 * the returned list directly.
	 */
	private final List<String> volumes = new ArrayList<>();

	/**
	 * Stays null until set; the setter keeps the caller's list reference rather than a copy.
	 */
	private List<WaflSnapShotConfigInfoCMode> translated7ModeSnapShotPolicyInfo;

	private SnapshotPolicyInfo snapshotPolicyInfo;

	public boolean isCreatedOrExistingPolicy() {
		return createdOrExistingPolicy;
	}

	public void setCreatedOrExistingPolicy(boolean createdOrExistingPolicy) {
		this.createdOrExistingPolicy = createdOrExistingPolicy;
	}

	public String getSnapShotPolicyName() {
		return snapShotPolicyName;
	}

	public void setSnapShotPolicyName(String snapShotPolicyName) {
		this.snapShotPolicyName = snapShotPolicyName;
	}

	public List<String> getVolumes() {
		return volumes;
	}

	public List<WaflSnapShotConfigInfoCMode> getTranslated7ModeSnapShotPolicyInfo() {
		return translated7ModeSnapShotPolicyInfo;
	}

	public void setTranslated7ModeSnapShotPolicyInfo(
			List<WaflSnapShotConfigInfoCMode> translated7ModeSnapShotPolicyInfo) {
		this.translated7ModeSnapShotPolicyInfo = translated7ModeSnapShotPolicyInfo;
	}

	public SnapshotPolicyInfo getSnapshotPolicyInfo() {
		return snapshotPolicyInfo;
	}

	public void setSnapshotPolicyInfo(SnapshotPolicyInfo snapshotPolicyInfo) {
		this.snapshotPolicyInfo = snapshotPolicyInfo;
	}
}
