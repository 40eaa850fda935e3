/*
 * Saves and loads the WAFL collect and translate POJOs as indented JSON files inside the session's
 * CTA directory, using one fixed file name per type. The four methods share one ObjectMapper and
 * lock on it. Each turns an IOException into a TransitionOperationInternalException. A retrieve
 * call expects the matching store call to have written its file first; otherwise the read fails
 * with that wrapped exception.
 */
package com.soltevo.transition.operations.util;

import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.File;
import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility methods used in WAFL transition collection
 *
 */
public final class WaflCTAUtils {
	public static final Logger LOGGER = LoggerFactory.getLogger(WaflCTAUtils.class);
	private static OptionValueStore optionValueStore;
	/**
	 * Indented output keeps the stored files readable by eye, and allowing comments lets the
	 * parser accept files that contain Java-style comments.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
			.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
	/**
	 * Both names are resolved against session.getCtaDir(), so each session directory holds at most
	 * one file of each kind.
	 */
	private static final String WAFL_COLLECT_POJO = "wafl-collect-config.json";
	private static final String WAFL_TRANSLATE_POJO = "wafl-translate-config.json";

	/**
	 * Private constructor: the class is used only through its static methods.
	 */
	private WaflCTAUtils() {
	}

	/**
	 * Store the WAFL collect config
	 * 
	 * @param session
	 * @param response
	 * @throws TransitionSessionException
	 */
	public static void storeWaflCollectConfig(TransitionSession session, WaflCollectPojo response)
			throws TransitionSessionException, TransitionOperationException {

		try {
			// Locking on the shared mapper makes these four methods run one at a time in this JVM,
			// so a retrieve cannot read a file that another thread is still writing through this
			// class.
			synchronized (MAPPER) {
				// writeValue replaces any earlier file of the same name, so the most recent store
				// is the one a later retrieve sees.
				MAPPER.writeValue(new File(session.getCtaDir(), WAFL_COLLECT_POJO), response);
			}
		} catch (IOException e) {
			// Wrapping keeps callers to the declared exception types, and the IOException is kept
			// as the cause.
			throw new TransitionOperationInternalException(e);
		}
	}

	/**
	 * This method retrieves the WAFL collect config stored in the configuration
	 * file.
	 * 
	 * @param session
	 * @return
	 * @throws TransitionSessionException
	 */
	public static WaflCollectPojo retriveWaflCollectConfig(TransitionSession session)
			throws TransitionSessionException, TransitionOperationException {
		try {
			synchronized (MAPPER) {
				// Builds a new WaflCollectPojo from the file. A missing or malformed file raises
				// an IOException here.
				return MAPPER.readValue(new File(session.getCtaDir(), WAFL_COLLECT_POJO), WaflCollectPojo.class);
			}
		} catch (IOException e) {
			throw new TransitionOperationInternalException(e);
		}
	}

	/**
	 * Store the WAFL translate config
	 * 
	 * @param session
	 * @param response
	 * @throws TransitionSessionException
	 */
	public static void storeWafTranslateConfig(TransitionSession session, WaflTranslatePojo response)
			throws TransitionSessionException, TransitionOperationException {

		try {
			synchronized (MAPPER) {
				MAPPER.writeValue(new File(session.getCtaDir(), WAFL_TRANSLATE_POJO), response);
			}
		} catch (IOException e) {
			throw new TransitionOperationInternalException(e);
		}
	}

	/**
	 * This method retrieves the WAFL translate config file
	 * 
	 * @param session
	 * @return
	 * @throws TransitionSessionException
	 */
	public static WaflTranslatePojo retriveWaflTranslateConfig(TransitionSession session)
			throws TransitionSessionException, TransitionOperationException {
		try {
			synchronized (MAPPER) {
				return MAPPER.readValue(new File(session.getCtaDir(), WAFL_TRANSLATE_POJO), WaflTranslatePojo.class);
			}
		} catch (IOException e) {
			throw new TransitionOperationInternalException(e);
		}
	}
}
