/*
 * Loads the ONTAP import error definitions. parseFile asks getFile for a path built from the JSON
 * directory option and a fixed file name. The shared Jackson mapper then binds the whole file into
 * one JsonOntapErrorInfo. Parse, mapping and other I/O failures are each logged and rethrown as
 * TransitionMessagesException with the original cause attached.
 */
package com.soltevo.transition.common.json.parser.errordef;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.option.TransitionOptionValueStore;

import java.io.File;
import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.type.TypeReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class JsonOntapErrorInfoWrapper {
	/**
	 * One mapper serves all calls, and parseFile serializes reads by locking on it. Comments are
	 * accepted in the JSON input; the indent setting only affects writing.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
			.configure(JsonParser.Feature.ALLOW_COMMENTS, true);

	/** The Constant LOGGER. */
	private static final Logger LOGGER = LoggerFactory
			.getLogger(JsonOntapErrorInfoWrapper.class);

	private static final String FILE_NAME = "CFT_IMPORT_ONTAP_ERRORS.json";

	private JsonOntapErrorInfoWrapper() {

	}

	public static JsonOntapErrorInfo parseFile()
			throws TransitionMessagesException {
		JsonOntapErrorInfo ontapErrorInfo = null;
		synchronized (MAPPER) {
			try {
				// Catch order matters: both Jackson exceptions extend IOException, so the last
				// handler only sees other read failures, such as a missing file.
				ontapErrorInfo = MAPPER.readValue(getFile(),
						new TypeReference<JsonOntapErrorInfo>() {
						});
			} catch (JsonParseException e) {
				LOGGER.error("Json Parser error.\n", e);
				throw new TransitionMessagesException(
						"MsgKey.JSON_PARSE_EXCEPTION.localize(precheckFile.getName())",
						e);
			} catch (JsonMappingException e) {
				LOGGER.error("Json Mapping error.\n", e);
				throw new TransitionMessagesException(
						"MsgKey.JSON_MAPPING_FAILED.localize()", e);
			} catch (IOException e) {
				LOGGER.error("Json File Not found error.\n", e);
				throw new TransitionMessagesException(
						"MsgKey.FILE_NOT_FOUND.localize(precheckFile.getName())",
						e);
			}
		}
		return ontapErrorInfo;
	}

	private static File getFile() {
		File precheckFile = null;
		TransitionOptionValueStore valStore = TransitionOptionValueStore
				.getOptionValueStore();
		precheckFile = new File(TransitionEnvironmentProperties.JSON_DIR
				.getDefaultFormattedValue(valStore), FILE_NAME);
		return precheckFile;
	}

}
