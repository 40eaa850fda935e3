/*
 * Collects one session's NFS volume translate results: translated export rules, export state per
 * string key, and two independent flags for exports config and config translation. These live in
 * an NfsVolumeTranslatePojo. save writes it to nfs-volume-translate.json in the CTA directory, and
 * load replaces it with the file's contents. The adders and the map setter append to or merge into
 * the current object, so results from several calls pile up until saved. A load in between
 * discards them.
 */
package com.soltevo.transition.operations.util;

import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.operations.util.nfs.VolumeExportInfo;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CommonProjectPathUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NfsVolumeTranslateCtaJsonUtils {
	/**
	 * Static and shared by all instances. Loads and saves lock on it, so only one of them uses the
	 * mapper at a time.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			// for readability 
			.configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
			// allow JSON commnets
			.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
	private static final Logger LOGGER = LoggerFactory.getLogger(NfsVolumeTranslateCtaJsonUtils.class);
	private static final String NFS_VOLUME_TRANSLATE_JSON_FILE_NAME = "nfs-volume-translate.json";
	private final transient SessionInfoCache sessionInfoCache;
	private transient NfsVolumeTranslatePojo volumeTranslatePojo;

	public NfsVolumeTranslateCtaJsonUtils(SessionInfoCache sessionInfoCache) throws
			TransitionOperationInternalException, TransitionSessionException {
		this.sessionInfoCache = sessionInfoCache;
		createVolumeTranslatePojo();
	}

	public void addTranslatedExportsRule(final ExportsRuleInfo2 targetExportsRule) {
		// Appends without checking for duplicates, so a rule added twice appears twice in the
		// saved list.
		this.volumeTranslatePojo.getTranslatedExportsRuleList().add(targetExportsRule);
	}

	public void addTranslatedExportsRulesList(final List<ExportsRuleInfo2> targetExportsRuleList) {
		// Appends every rule of the given list in its order after the rules already held. A null
		// list throws NullPointerException.
		this.volumeTranslatePojo.getTranslatedExportsRuleList().addAll(targetExportsRuleList);
	}


	public List<ExportsRuleInfo2> getTranslatedExportRulesList() {
		return this.volumeTranslatePojo.getTranslatedExportsRuleList();
	}

	public Map<String, VolumeExportInfo> getTranslatedVolumeExportStateInfoMap() {
		return this.volumeTranslatePojo.getVolumeExportsStateInfoMap();
	}

	public void setTranslatedVolumeExportsStateInfoMap(final Map<String, VolumeExportInfo> volumeExportsStateInfo) {
		// Merges into the existing map: keys present in both take the new VolumeExportInfo and the
		// others stay. With v1 and v2 stored and v2 and v3 passed, v1 is kept, v2 is replaced and
		// v3 is added.
		this.volumeTranslatePojo.getVolumeExportsStateInfoMap().putAll(volumeExportsStateInfo);
	}

	/**
	 * Creates VolumeTranslatePojo  
	 */
	private void createVolumeTranslatePojo() {
		this.volumeTranslatePojo = new NfsVolumeTranslatePojo();
	}

	public NfsVolumeTranslatePojo loadVolumeTranslatePojo() throws TransitionOperationInternalException,
		TransitionSessionException {
		try {
			synchronized(MAPPER) { 
				this.volumeTranslatePojo = MAPPER.readValue(getNfsVolumeTranslateFile(), NfsVolumeTranslatePojo.class);
			}
			return this.volumeTranslatePojo;
		} catch(IOException e) {
			// Read failures, including a missing file, are logged and rethrown wrapped in
			// TransitionOperationInternalException.
			LOGGER.error("Error while loading volume translate pojo", e);
			throw new TransitionOperationInternalException(e);
		}
	}

	public void saveVolumeTranslatePojo() throws TransitionOperationInternalException,
		TransitionSessionException {
		try {
			synchronized(MAPPER) {  
				MAPPER.writeValue(getNfsVolumeTranslateFile(), this.volumeTranslatePojo);
			}
		} catch(IOException e) {
			LOGGER.error("Error while saving volume translate pojo", e);
			throw new TransitionOperationInternalException(e);
		}
	}

	public void save() throws TransitionOperationInternalException, TransitionSessionException {
		saveVolumeTranslatePojo();
	}

	public void load() throws TransitionOperationInternalException, TransitionSessionException {
		loadVolumeTranslatePojo();
	}

	private File getNfsVolumeTranslateFile() throws TransitionSessionException {
		// The directory is resolved from the session cache on every load and save rather than
		// stored in a field.
		return new File(CommonProjectPathUtils.getCtaDir(this.sessionInfoCache), NFS_VOLUME_TRANSLATE_JSON_FILE_NAME);
	}

	public void setExportsConfigTranslated(final boolean isTranslated) {
		this.volumeTranslatePojo.setExportsConfigTranslated(isTranslated);
	}

	public boolean isExportsConfigTranslated() {
		return this.volumeTranslatePojo.isExportsConfigTranslated();
	}

	/**
	 * Separate from isExportsConfigTranslated; the two flags are set and read independently.
	 */
	public boolean isConfigTranslated() {
		return this.volumeTranslatePojo.isConfigTranslated();
	}

	public void setConfigTranslated(final boolean isTranslated) {
		this.volumeTranslatePojo.setConfigTranslated(isTranslated);
	}
}
