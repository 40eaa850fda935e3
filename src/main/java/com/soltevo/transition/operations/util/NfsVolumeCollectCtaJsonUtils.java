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

/**
 * Holds collected 7-Mode export rules and per-volume export state, persisted as JSON in the
 * project's CTA directory.
 */
public class NfsVolumeCollectCtaJsonUtils {
	/**
	 * One mapper for every instance of this class. Load and save lock on it, so reads and writes
	 * of the collect file through this class never overlap, even across instances.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			// for readability 
			.configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
			// allow JSON commnets
			.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
	private static final Logger LOGGER = LoggerFactory.getLogger(NfsVolumeCollectCtaJsonUtils.class);
	private static final String NFS_VOLUME_COLLECT_JSON_FILE_NAME = "nfs-volume-collect.json";
	private final transient SessionInfoCache sessionInfoCache;
	private transient NfsVolumeCollectPojo volumeCollectPojo;

	public NfsVolumeCollectCtaJsonUtils(SessionInfoCache sessionInfoCache) throws
			TransitionOperationInternalException, TransitionSessionException {
		this.sessionInfoCache = sessionInfoCache;
		// Starts with an empty pojo so the getters, adders and flags work before any load. Both
		// flags start false.
		createVolumeCollectPojo();
	}

	/**
	 * Appends the rules in order and keeps duplicates. The caller's list object is not kept, and a
	 * null list throws from addAll. Nothing reaches the file until save, and a later load drops
	 * rules added here.
	 */
	public void addSevenModeExportRulesList(final List<ExportsRuleInfo2> sevenModeExportRuleList) {
		this.volumeCollectPojo.getCollectedSevenModeExportsRuleInfoList().addAll(sevenModeExportRuleList);
	}

	/**
	 * Returns the live list; mutations are saved with the pojo, and a later load replaces it.
	 */
	public List<ExportsRuleInfo2> getCollectedSevenModeExportsRuleInfoList() {
		return this.volumeCollectPojo.getCollectedSevenModeExportsRuleInfoList();
	}

	/**
	 * Live map, like the rule list: changes go out with the next save and are replaced by the next
	 * load.
	 */
	public Map<String, VolumeExportInfo> getCollectedVolumeExportStateInfoMap() {
		return this.volumeCollectPojo.getVolumeExportsStateInfoMap();
	}

	public void setCollectedVolumeExportsStateInfoMap(final Map<String, VolumeExportInfo> volumeExportsStateInfo) {
		// Merges rather than replaces. An entry for a volume key already present is overwritten
		// and other keys stay.
		this.volumeCollectPojo.getVolumeExportsStateInfoMap().putAll(volumeExportsStateInfo);
	}

	/**
	 * Creates VolumeCollectPojo  
	 */
	private void createVolumeCollectPojo() {
		this.volumeCollectPojo = new NfsVolumeCollectPojo();
	}

	public NfsVolumeCollectPojo loadVolumeCollectPojo() throws TransitionOperationInternalException,
		TransitionSessionException {
		try {
			// The read runs under the shared lock. The field is assigned only after the read
			// succeeds, so a failed read keeps the previous pojo.
			synchronized(MAPPER) { 
				// A missing file throws here and is wrapped. Unlike the CFT helpers, there is no
				// empty default.
				this.volumeCollectPojo = MAPPER.readValue(getNfsVolumeCollectFile(), NfsVolumeCollectPojo.class);
			}
			return this.volumeCollectPojo;
		} catch(IOException e) {
			LOGGER.error("Error while loading volume collect pojo", e);
			throw new TransitionOperationInternalException(e);
		}
	}

	public void saveVolumeCollectPojo() throws TransitionOperationInternalException,
		TransitionSessionException {
		try {
			synchronized(MAPPER) {  
				// Writes the whole pojo, replacing the file. No directory is created, so the CTA
				// directory must already exist.
				MAPPER.writeValue(getNfsVolumeCollectFile(), this.volumeCollectPojo);
			}
		} catch(IOException e) {
			LOGGER.error("Error while saving volume collect pojo", e);
			throw new TransitionOperationInternalException(e);
		}
	}

	public void save() throws TransitionOperationInternalException, TransitionSessionException {
		saveVolumeCollectPojo();
	}

	public void load() throws TransitionOperationInternalException, TransitionSessionException {
		loadVolumeCollectPojo();
	}

	private File getNfsVolumeCollectFile() throws TransitionSessionException {
		// The path is resolved from the session on every call.
		return new File(CommonProjectPathUtils.getCtaDir(this.sessionInfoCache), NFS_VOLUME_COLLECT_JSON_FILE_NAME);
	}

	public void setExportsConfigCollected(final boolean isCollected) {
		this.volumeCollectPojo.setExportsConfigCollected(isCollected);
	}

	public boolean isExportsConfigCollected() {
		return this.volumeCollectPojo.isExportsConfigCollected();
	}

	public boolean isConfigCollected() {
		return this.volumeCollectPojo.isConfigCollected();
	}

	public void setConfigCollected(final boolean isCollected) {
		this.volumeCollectPojo.setConfigCollected(isCollected);
	}
}
