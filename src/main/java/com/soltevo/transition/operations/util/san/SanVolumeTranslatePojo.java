/*
 * Holds the requests produced by translating a volume's SAN setup: igroup create requests, igroup
 * add requests grouped under string keys, LUN map requests and ExportLunInfo entries by key,
 * together with a map from igroup keys to initiator sets. SanCtaUtil saves it as JSON and loads it
 * back. Of the five fields, only igroupToInitiatorsMap is marked transient.
 */
package com.soltevo.transition.operations.util.san;

import com.soltevo.ontap.api.igroup.IgroupAddRequest;
import com.soltevo.ontap.api.igroup.IgroupCreateRequest;
import com.soltevo.ontap.api.lun.LunMapRequest;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class SanVolumeTranslatePojo {
	
	private List<IgroupCreateRequest> igroupCreateRequests;
	/**
	 * Each key holds a list of add requests, so several requests can share one key.
	 */
	private Map<String, List<IgroupAddRequest>> igroupAddRequests;
	private List<LunMapRequest> lunMapRequests;
	private Map<String,ExportLunInfo> exportLunMap;
	/**
	 * Uses a Set for each key, so an initiator added twice under the same key is kept once.
	 */
	private transient Map<String,Set<String>> igroupToInitiatorsMap;

	/**
	 * Stores all five arguments by reference without null checks, so a null argument leaves its
	 * field null.
	 */
	public SanVolumeTranslatePojo(List<IgroupCreateRequest> igroupCreateRequests,
			Map<String, List<IgroupAddRequest>> igroupAddRequests, List<LunMapRequest> lunMapRequests,
			Map<String, ExportLunInfo> exportLunMap,Map<String,Set<String>> igroupToInitiatorsMap) {
		this.igroupCreateRequests = igroupCreateRequests;
		this.igroupAddRequests = igroupAddRequests;
		this.lunMapRequests = lunMapRequests;
		this.exportLunMap = exportLunMap;
		this.igroupToInitiatorsMap=igroupToInitiatorsMap;
	}

	/**
	 * Leaves every field null; deserialization relies on it and then fills the fields through the
	 * setters.
	 */
	public SanVolumeTranslatePojo() {
	}

	public List<IgroupCreateRequest> getIgroupCreateRequests() {
		return igroupCreateRequests;
	}

	public void setIgroupCreateRequests(List<IgroupCreateRequest> igroupCreateRequests) {
		this.igroupCreateRequests = igroupCreateRequests;
	}

	public Map<String, List<IgroupAddRequest>> getIgroupAddRequests() {
		return igroupAddRequests;
	}

	public void setIgroupAddRequests(Map<String, List<IgroupAddRequest>> igroupAddRequests) {
		this.igroupAddRequests = igroupAddRequests;
	}

	public List<LunMapRequest> getLunMapRequests() {
		return lunMapRequests;
	}

	public void setLunMapRequests(List<LunMapRequest> lunMapRequests) {
		this.lunMapRequests = lunMapRequests;
	}

	public void setExportLunMap(Map<String, ExportLunInfo> exportLunMap) {
		this.exportLunMap = exportLunMap;
	}

	public Map<String, ExportLunInfo> getExportLunMap() {
		return this.exportLunMap;
	}

	public Map<String, Set<String>> getIgroupToInitiatorsMap() {
		return igroupToInitiatorsMap;
	}

	public void setIgroupToInitiatorsMap(Map<String, Set<String>> igroupToInitiatorsMap) {
		this.igroupToInitiatorsMap = igroupToInitiatorsMap;
	}

}
