/*
 * Keeps one session's NFS SVM translate state in an NfsSvmTranslatePojo: an option map, a Kerberos
 * realm create request and a Kerberos enabled flag. It stores that state as nfs-svm-translate.json
 * in the session's CTA directory. The state starts empty. save serializes the current object, and
 * load swaps in the object read from the file, dropping anything set earlier in memory.
 */
package com.soltevo.transition.operations.util;

import com.soltevo.ontap.api.kerberos.KerberosRealmCreateRequest;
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

public class NfsSvmTranslateCtaJsonUtils {
	/**
	 * One mapper per class, also used as the lock that keeps this class's loads and saves from
	 * overlapping.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			// for readability 
			.configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
			// allow JSON commnets
			.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
	private static final Logger LOGGER = LoggerFactory.getLogger(NfsSvmTranslateCtaJsonUtils.class);
	private static final String NFS_SVM_TRANSLATE_JSON_FILE_NAME = "nfs-svm-translate.json";
	private final transient SessionInfoCache sessionInfoCache;
	private transient NfsSvmTranslatePojo svmTranslatePojo;

	public NfsSvmTranslateCtaJsonUtils(SessionInfoCache sessionInfoCache) throws
			TransitionOperationInternalException, TransitionSessionException {
		this.sessionInfoCache = sessionInfoCache;
		createSvmTranslatePojo();
	}

	public void setKerberosEnabled(final boolean enabled) {
		this.svmTranslatePojo.setKerberosEnabled(enabled);
	}

	public boolean getKerberosEnabled() {
		return this.svmTranslatePojo.isKerberosEnabled();
	}

	public void setKerberosRealmCreateRequest(final KerberosRealmCreateRequest createRequest) {
		this.svmTranslatePojo.setRealmCreateRequest(createRequest);
	}

	public KerberosRealmCreateRequest getKerberosRealmCreateRequest() {
		return this.svmTranslatePojo.getRealmCreateRequest();
	}

	public void setTranslatedOptionValueMap(
			final Map<String, String> translatedOptionValueMap) {
		// Merges rather than replaces: with {a=1, b=2} stored, passing {b=3, c=4} leaves {a=1,
		// b=3, c=4}. A null map throws NullPointerException, and so does a null key or value on
		// the constructor's Hashtable.
		this.svmTranslatePojo.getTranslatedOptionValueMap().putAll(translatedOptionValueMap);
	}

	public Map<String, String> getTranslatedOptionValueMap() {
		// Returns the live map, so edits made through it are written by the next save.
		return this.svmTranslatePojo.getTranslatedOptionValueMap();
	}

	/**
	 * Creates SvmTranslatePojo  
	 */
	private void createSvmTranslatePojo() {
		this.svmTranslatePojo = new NfsSvmTranslatePojo();
	}

	public NfsSvmTranslatePojo loadSvmTranslatePojo() throws TransitionOperationInternalException,
		TransitionSessionException {
		try {
			synchronized(MAPPER) { 
				this.svmTranslatePojo = MAPPER.readValue(getNfsSvmTranslateFile(), NfsSvmTranslatePojo.class);
			}
			return this.svmTranslatePojo;
		} catch(IOException e) {
			// A missing or unreadable file is logged and wrapped in
			// TransitionOperationInternalException. Directory lookup failures propagate as
			// TransitionSessionException.
			LOGGER.error("Error while loading svm translate pojo", e);
			throw new TransitionOperationInternalException(e);
		}
	}

	public void saveSvmTranslatePojo() throws TransitionOperationInternalException,
		TransitionSessionException {
		try {
			synchronized(MAPPER) { 
				MAPPER.writeValue(getNfsSvmTranslateFile(), this.svmTranslatePojo);
			}
		} catch(IOException e) {
			LOGGER.error("Error while saving svm translate pojo", e);
			throw new TransitionOperationInternalException(e);
		}
	}

	public void save() throws TransitionOperationInternalException, TransitionSessionException {
		saveSvmTranslatePojo();
	}

	public void load() throws TransitionOperationInternalException, TransitionSessionException {
		// Same as loadSvmTranslatePojo with the result discarded; read the loaded state back
		// through the getters.
		loadSvmTranslatePojo();
	}

	private File getNfsSvmTranslateFile() throws TransitionSessionException {
		return new File(CommonProjectPathUtils.getCtaDir(this.sessionInfoCache), NFS_SVM_TRANSLATE_JSON_FILE_NAME);
	}
}
