/*
 * Holds collected CIFS option values: typed flags for a few options, a WINS server string, and a
 * map of option name to raw value. The show-snapshot and oplocks values each have a companion flag
 * that records whether they were collected at all. A primitive boolean cannot tell "not collected"
 * apart from "collected as false".
 */
package com.soltevo.transition.operations.util.cifs;

import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper POJO class hold the collected Cifs configurations.
 * 
 */
public class CifsCollectOptionsConfig {

	/**
	 * Every boolean here is a primitive and reads false until its setter runs.
	 */
	private boolean cifsGpoEnable;
	private boolean cifsSmb2Enable;
	private boolean cifsSmb2SigningRequired;
	/**
	 * Kept as one string; no splitting or parsing happens in this class.
	 */
	private String cifsWinsServers;
	private boolean cifsGrantImplicitExePerms;
	private boolean cifsOplocksEnable;
	/**
	 * Whether the oplocks option was collected.
	 */
	private boolean cifsOplokcsEnableCollected;
	private boolean cifsShowSnapshot;
	/**
	 * Whether the show-snapshot option was collected.
	 */
	private boolean cifsShowSnapshotCollected;
	/**
	 * Collected 7-Mode CIFS option values keyed by option name.
	 */
	private final Map<String, String> collectedCifsOptionsValuesMap = new HashMap<String, String>();

	public boolean isCifsGpoEnable() {
		return cifsGpoEnable;
	}

	public void setCifsGpoEnable(boolean cifsGpoEnable) {
		this.cifsGpoEnable = cifsGpoEnable;
	}

	public boolean isCifsSmb2Enable() {
		return cifsSmb2Enable;
	}

	public void setCifsSmb2Enable(boolean cifsSmb2Enable) {
		this.cifsSmb2Enable = cifsSmb2Enable;
	}

	public boolean isCifsSmb2SigningRequired() {
		return cifsSmb2SigningRequired;
	}

	public void setCifsSmb2SigningRequired(boolean cifsSmb2SigningRequired) {
		this.cifsSmb2SigningRequired = cifsSmb2SigningRequired;
	}

	public String getCifsWinsServers() {
		return cifsWinsServers;
	}

	public void setCifsWinsServers(String cifsWinsServers) {
		this.cifsWinsServers = cifsWinsServers;
	}

	public boolean isCifsGrantImplicitExePerms() {
		return cifsGrantImplicitExePerms;
	}

	public void setCifsGrantImplicitExePerms(boolean cifsGrantImplicitExePerms) {
		this.cifsGrantImplicitExePerms = cifsGrantImplicitExePerms;
	}

	public boolean isCifsOplocksEnable() {
		return cifsOplocksEnable;
	}

	public void setCifsOplocksEnable(boolean cifsOplocksEnable) {
		this.cifsOplocksEnable = cifsOplocksEnable;
	}

	/**
	 * A reader should check isCifsOplokcsEnableCollected before trusting isCifsOplocksEnable,
	 * because false there may only mean the option was never collected.
	 */
	public void setCifsOplokcsEnableCollected(boolean cifsOplokcsEnableCollected) {
		this.cifsOplokcsEnableCollected = cifsOplokcsEnableCollected;
	}

	public boolean isCifsOplokcsEnableCollected() {
		return cifsOplokcsEnableCollected;
	}

	public boolean isCifsShowSnapshot() {
		return cifsShowSnapshot;
	}

	public void setCifsShowSnapshot(boolean cifsShowSnapshot) {
		this.cifsShowSnapshot = cifsShowSnapshot;
	}

	/**
	 * Same pairing for show-snapshot: check isCifsShowSnapshotCollected before relying on
	 * isCifsShowSnapshot.
	 */
	public void setCifsShowSnapshotCollected(boolean cifsShowSnapshotCollected) {
		this.cifsShowSnapshotCollected = cifsShowSnapshotCollected;
	}

	public boolean isCifsShowSnapshotCollected() {
		return cifsShowSnapshotCollected;
	}

	/**
	 * Returns the live map, not a copy; callers put the collected option values into it.
	 */
	public Map<String, String> getCollectedCifsOptionsValuesMap() {
		return collectedCifsOptionsValuesMap;
	}

}
