/*
 * Stores, for each project, two lists of error codes, ignored and acknowledged, in one JSON file
 * in the project directory. The file is read into a ResultIgnoredAcknowledgedContainer and written
 * back whole. ignoreErrorCode and acknowledgeErrorCode load the container, add or remove one code
 * in one list, and save. The getters and isIgnored/isAcknowledged reload the file on every call.
 * All file access is serialized on the shared ObjectMapper, and a missing file reads as an empty
 * container.
 */
package com.soltevo.transition.results.util;

import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.container.resultignoreacknowledge.ResultIgnoredAcknowledgedContainer;
import com.soltevo.transition.common.job.ProjectPathUtils;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class to handle ignore/acknowledge results
 *
 */
public class ResultIgnoreAcknowledgeUtil {
	private final static Logger LOGGER = LoggerFactory.getLogger(ResultIgnoreAcknowledgeUtil.class);

	/**
	 * Pretty-prints on write and accepts comments on read. The same object is the lock for every
	 * read and write in this class.
	 */
	private final static ObjectMapper MAPPER = new ObjectMapper().configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
			.configure(JsonParser.Feature.ALLOW_COMMENTS, true);

	// The name used while saving or recalling Ignored and Acknowledged results set in the project directory
	private static final String ACKNOWLEDGED_IGNORED_ERRORS_FILE = "acknowledged-ignored-errors" + ".json";

	private ResultIgnoreAcknowledgeUtil() {/* Cannot instantiate this class */
	}

	/**
	 * Writes an empty acknowledged-ignored-errors file, replacing any existing one
	 * @param migrationType
	 * @param projectName
	 * @throws TransitionSessionException
	 */
	public static void initialize(MigrationType migrationType, String projectName) throws TransitionSessionException {
		// Empty container object
		ResultIgnoredAcknowledgedContainer container = new ResultIgnoredAcknowledgedContainer();
		// By calling the save method empty container object, we will create empty acknowledged-ignored-errors json file in project directory
		saveProjectIgnoredAcknowledgedCodes(projectName, migrationType, container);
	}
	
	private static ResultIgnoredAcknowledgedContainer getIgnoredAcknowledgedCodes(String projectName, 
			 															MigrationType migrationType) throws TransitionSessionException {
		ResultIgnoredAcknowledgedContainer ignoredAcknowledgedContainer = null;
		// The lock keeps this read from overlapping a save made through this class.
		synchronized (MAPPER) {
			try {
				File projectDirPath = new File(ProjectPathUtils.getTransitionProjectDir(migrationType, projectName), ACKNOWLEDGED_IGNORED_ERRORS_FILE); 				
				ignoredAcknowledgedContainer = MAPPER.readValue(projectDirPath, ResultIgnoredAcknowledgedContainer.class);
			} catch(FileNotFoundException e) {
				LOGGER.error("acknowledged-ignored-errors.json file not found for the project: "+ projectName +". Sending empty list.",e);
				ignoredAcknowledgedContainer = new ResultIgnoredAcknowledgedContainer();
			} catch (Exception e) {
				LOGGER.error("Failed to get data for the projet: " + projectName, e);
				throw new TransitionSessionException(ErrorEnum.E_SESSION_CORRUPTED.getCode(), "Failed to get data for the Project: " + projectName, e);
			}
		}
		return ignoredAcknowledgedContainer;
	}

	private static boolean saveProjectIgnoredAcknowledgedCodes(String projectName, 
														  	   MigrationType migrationType,
														  	   ResultIgnoredAcknowledgedContainer container) throws TransitionSessionException {
		synchronized (MAPPER) {
			try {
				File targetFilePath = new File(ProjectPathUtils.getTransitionProjectDir(migrationType, projectName), ACKNOWLEDGED_IGNORED_ERRORS_FILE);
				// If file does not exist, we need to create this file first before writing to it
				if (!targetFilePath.exists())
					targetFilePath.createNewFile();
				// Serializes the whole container, replacing the previous contents.
				MAPPER.writeValue(targetFilePath, container);
			} catch (Exception e) {
				LOGGER.error("Failed to save data for the session: " + projectName, e);
				throw new TransitionSessionException(ErrorEnum.E_SESSION_CORRUPTED.getCode(), "Failed to save data for the Project: " + projectName, e);
			}
		}
		// Always true once the write succeeds; failures throw instead.
		return true;
	}

	/**
	 * The ignored list of the loaded container is edited in place, then saved. For example, with
	 * [A], calling with B and true gives [A, B]; repeating it leaves [A, B]; calling with A and
	 * false gives [B]. The file is rewritten even when nothing changed.
	 */
	public static boolean ignoreErrorCode(String projectName, MigrationType migrationType, String errorCode, boolean enable) throws TransitionSessionException {
		ResultIgnoredAcknowledgedContainer container = getIgnoredAcknowledgedCodes(projectName,migrationType);
		List<String> ignoredList = container.getIgnored().getIgnoredErrorCodes();
		if (enable) {
			if (!ignoredList.contains(errorCode))
				ignoredList.add(errorCode);
		} else {
			if (ignoredList.contains(errorCode))
				ignoredList.remove(errorCode);
		}
		saveProjectIgnoredAcknowledgedCodes(projectName, migrationType, container);
		return true;
	}
	
	/**
	 * Follows the same add-or-remove logic on the acknowledged list. The two lists are
	 * independent, so one code can be both ignored and acknowledged.
	 */
	public static boolean acknowledgeErrorCode(String projectName, MigrationType migrationType, String errorCode, boolean enable) throws TransitionSessionException {
		ResultIgnoredAcknowledgedContainer container = getIgnoredAcknowledgedCodes(projectName,migrationType);
		List<String> acknowledgededList = container.getAcknowledged().getAcknowledgedErrorCodes();
		if (enable) {
			if (!acknowledgededList.contains(errorCode))
				acknowledgededList.add(errorCode);
		} else {
			if (acknowledgededList.contains(errorCode))
				acknowledgededList.remove(errorCode);
		}
		saveProjectIgnoredAcknowledgedCodes(projectName, migrationType, container);
		return true;
	}
	
	/**
	 * The list comes from a freshly loaded container, and edits to it are not saved.
	 */
	public static List<String> getIgnoredErrorCodes(String projectName, MigrationType migrationType) throws TransitionSessionException {
		ResultIgnoredAcknowledgedContainer container = getIgnoredAcknowledgedCodes(projectName,migrationType);
		return container.getIgnored().getIgnoredErrorCodes();
	}

	public static List<String> getAcknowledgedErrorCodes(String projectName, MigrationType migrationType) throws TransitionSessionException {
		ResultIgnoredAcknowledgedContainer container = getIgnoredAcknowledgedCodes(projectName,migrationType);
		return container.getAcknowledged().getAcknowledgedErrorCodes();
	}
	
	// check if error code is marked as ignored in the project
	public static boolean isIgnored(String projectName, MigrationType migrationType, String errorCode) throws TransitionSessionException {
		ResultIgnoredAcknowledgedContainer container = getIgnoredAcknowledgedCodes(projectName,migrationType);
		// The match is an exact, case-sensitive String.equals comparison through List.contains.
		return container.getIgnored().getIgnoredErrorCodes().contains(errorCode);
	}

	// check if error code is marked as acknowledged in the project
	public static boolean isAcknowledged(String projectName, MigrationType migrationType, String errorCode) throws TransitionSessionException {
		ResultIgnoredAcknowledgedContainer container = getIgnoredAcknowledgedCodes(projectName,migrationType);
		return container.getAcknowledged().getAcknowledgedErrorCodes().contains(errorCode);
	}
}
