/*
 * Bean that defines the JSON layout of the volume translate file: the translated export rule list,
 * a map of VolumeExportInfo by string key, and two booleans. The constructor installs an empty
 * ArrayList and HashMap, so neither collection is null on a new instance. Because their setters
 * are private, both collections are changed through their getters.
 */
package com.soltevo.transition.operations.util;

import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.transition.operations.util.nfs.VolumeExportInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NfsVolumeTranslatePojo {
	private List<ExportsRuleInfo2> translatedExportsRuleList; 
	private Map<String, VolumeExportInfo> volumeExportsStateInfoMap;
	/**
	 * Read through isExportsConfigTranslated and kept separate from configTranslated; both default
	 * to false.
	 */
	private boolean isExportsConfigTranslated;
	private boolean configTranslated;

	public NfsVolumeTranslatePojo() {
		setTranslatedExportsRuleList(new ArrayList<ExportsRuleInfo2>());
		setVolumeExportsStateInfoMap(new HashMap<String, VolumeExportInfo>());
	}


	private void setTranslatedExportsRuleList(List<ExportsRuleInfo2> translatedExportsRuleList) {
		this.translatedExportsRuleList = translatedExportsRuleList;
	}

	public List<ExportsRuleInfo2> getTranslatedExportsRuleList() {
		return this.translatedExportsRuleList;
	}

	private void setVolumeExportsStateInfoMap(Map<String, VolumeExportInfo> volumeExportsStateInfoMap) {
		this.volumeExportsStateInfoMap = volumeExportsStateInfoMap;
	}

	public Map<String, VolumeExportInfo> getVolumeExportsStateInfoMap() {
		return this.volumeExportsStateInfoMap;
	}

	public void setExportsConfigTranslated(final boolean isTranslated) {
		this.isExportsConfigTranslated = isTranslated;
	}

	public boolean isExportsConfigTranslated() {
		return this.isExportsConfigTranslated;
	}

	public boolean isConfigTranslated() {
		return this.configTranslated;
	}

	public void setConfigTranslated(final boolean isTranslated) {
		this.configTranslated = isTranslated;
	}
}
