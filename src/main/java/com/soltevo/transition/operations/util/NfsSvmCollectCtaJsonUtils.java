/*
 * Holds one session's NFS SVM collect state in memory and stores it as nfs-svm-collect.json in the
 * CTA directory that CommonProjectPathUtils resolves from the SessionInfoCache. The constructor
 * starts with an empty NfsSvmCollectPojo. The option map, Kerberos info and collected flag are
 * read and written through that object. save writes the object to the file, and load replaces it
 * with the file's contents. Anything set before a load is dropped, so callers that need the stored
 * state must load first.
 */
package com.soltevo.transition.operations.util;

import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CommonProjectPathUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NfsSvmCollectCtaJsonUtils {
	/**
	 * Shared by every instance of this class. Loads and saves lock on it, so only one read or
	 * write of this class's file runs at a time.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			// for readability 
			.configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
			// allow JSON commnets
			.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
	private static final Logger LOGGER = LoggerFactory.getLogger(NfsSvmCollectCtaJsonUtils.class);
	private static final String NFS_SVM_COLLECT_JSON_FILE_NAME = "nfs-svm-collect.json"; //NFS vserver collect 
	private final transient SessionInfoCache sessionInfoCache;
	private transient NfsSvmCollectPojo svmCollectPojo;

	public NfsSvmCollectCtaJsonUtils(SessionInfoCache sessionInfoCache) throws
			TransitionOperationInternalException, TransitionSessionException {
		this.sessionInfoCache = sessionInfoCache;
		createSvmCollectPojo();
	}

	public String addSevenModeOptionValue(final String key, final String value) {
		// Returns the value stored before under key, or null if there was none: adding a=1 and
		// then a=2 returns null, then 1. The map built by the constructor is a Hashtable, so a
		// null key or value throws NullPointerException.
		return svmCollectPojo.getCollectedSevenModeOptionValueMap().put(key, value);
	}
	public String getSevenModeOptionValue(final String key) {
		return svmCollectPojo.getCollectedSevenModeOptionValueMap().get(key);
	}

	public Map<String, String> getCollectedSevenModeOptionsMap() {
		// Returns the live map, so changes made through it are kept and written by the next save.
		return svmCollectPojo.getCollectedSevenModeOptionValueMap();
	}

	public void setNfsKerberosInformation(final NfsKerberosInfo kerberosInfo) {
		svmCollectPojo.setNfsKerberos(kerberosInfo);
	}

	public NfsKerberosInfo getNfsKerberosInformation() {
		return svmCollectPojo.getNfsKerberos();
	}

	public void setConfigCollected(final boolean configCollect) {
		svmCollectPojo.setConfigCollected(configCollect);
	}

	public boolean isConfigCollected() {
		return svmCollectPojo.isConfigCollected();
	}

	/**
	 * Creates SvmCollectPojo  
	 */
	private void createSvmCollectPojo() {
		this.svmCollectPojo = new NfsSvmCollectPojo();
	}

	public NfsSvmCollectPojo loadSvmCollectPojo() throws TransitionOperationInternalException,
		TransitionSessionException {
		try {
			synchronized(MAPPER) {
				// The path is resolved on each call, and the object read from the file replaces
				// the current one entirely.
				this.svmCollectPojo = MAPPER.readValue(getNfsSvmCollectFile(), NfsSvmCollectPojo.class);
			}
			return this.svmCollectPojo;
		} catch(IOException e) {
			// I/O failures, including a missing or unparsable file, are logged and rethrown
			// wrapped. A TransitionSessionException from resolving the directory passes through
			// unwrapped.
			LOGGER.error("Error while loading svm collect pojo", e);
			throw new TransitionOperationInternalException(e);
		}
	}

	public void saveSvmCollectPojo() throws TransitionOperationInternalException,
		TransitionSessionException {
		try {
			synchronized(MAPPER) {
				MAPPER.writeValue(getNfsSvmCollectFile(), this.svmCollectPojo);
			}
		} catch(IOException e) {
			LOGGER.error("Error while saving svm collect pojo", e);
			throw new TransitionOperationInternalException(e);
		}
	}

	public void save() throws TransitionOperationInternalException, TransitionSessionException {
		saveSvmCollectPojo();
	}

	public void load() throws TransitionOperationInternalException,	TransitionSessionException {
		loadSvmCollectPojo();
	}

	private File getNfsSvmCollectFile() throws TransitionSessionException {
		return new File(CommonProjectPathUtils.getCtaDir(this.sessionInfoCache), NFS_SVM_COLLECT_JSON_FILE_NAME);
	}
}
