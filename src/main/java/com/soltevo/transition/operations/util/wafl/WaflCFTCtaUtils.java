package com.soltevo.transition.operations.util.wafl;

import com.soltevo.transition.common.job.CftProjectPathUtils;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.operations.util.cft.wafl.WaflCollectControllersPojo;

import java.io.File;
import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * Static helpers that persist the WAFL configuration collected from the 7-Mode controllers of a
 * CFT project as a JSON file inside the project's CTA directory.
 */
public final class WaflCFTCtaUtils {

	/**
	 * One shared mapper; every read and write locks on it.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
			.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
	/**
	 * Fixed name per project; each store overwrites the previous one.
	 */
	private static final String WAFL_COLLECT_CFT_POJO = "wafl-collect-cft-config.json";

	private WaflCFTCtaUtils() {
	}

	public static boolean doesFileExist(String projectName) {
		// False when nothing was stored or the path is a directory; lets callers avoid the error a
		// retrieve gives on a missing file.
		return getJsonFile(projectName).isFile();
	}

	public static void storeWaflCollectCFTConfig(String projectName, WaflCollectControllersPojo pojo)
			throws TransitionOperationInternalException {
		try {
			// The lock covers directory creation and write, so a concurrent retrieve through this
			// class waits for the whole file.
			synchronized (MAPPER) {
				File file = getJsonFile(projectName);
				// Creates the CTA directory on first use; if that fails the write throws.
				file.getParentFile().mkdirs();
				MAPPER.writeValue(file, pojo);
			}
		} catch (IOException e) {
			throw new TransitionOperationInternalException(e);
		}
	}

	public static WaflCollectControllersPojo retriveWaflCollectCFTConfig(String projectName)
			throws TransitionOperationInternalException {
		try {
			synchronized (MAPPER) {
				// A missing or malformed file is reported as an internal error.
				return MAPPER.readValue(getJsonFile(projectName), WaflCollectControllersPojo.class);
			}
		} catch (IOException e) {
			throw new TransitionOperationInternalException(e);
		}
	}

	private static File getJsonFile(String projectName) {
		return new File(CftProjectPathUtils.getTransitionProjectCtaDir(projectName), WAFL_COLLECT_CFT_POJO);
	}
}
