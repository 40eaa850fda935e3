/*
 * Stores the whole UserGroups structure as indented JSON in Group.json under the data directory
 * and reads it back with a Jackson ObjectMapper. loadGroups first makes sure the file holds valid
 * content by writing an empty UserGroups when the file is missing or zero-length. Reads and writes
 * share one static mapper and lock on it. Jackson parse or mapping errors become an "unable to
 * fetch" message, and other I/O errors become a "data missing" message.
 */
package com.soltevo.transition.gui.util.sessiongroup;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.gui.MsgKey;

import java.io.File;
import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * JsonOperations class will generate the data into json format and write and
 * load the json data into POJO classes.
 * 
 */
public class JsonOperations {
	/**
	 * The data directory is looked up once per instance from the option store.
	 */
	File etcFile = TransitionEnvironmentProperties.DATA_DIR.get(TransitionOptionValueStore.getOptionValueStore());
	final File jsonFile = new File(etcFile, "Group.json");
	/**
	 * INDENT_OUTPUT makes the file readable. ALLOW_COMMENTS lets a hand-edited file contain
	 * comments.
	 */
	private final static ObjectMapper MAPPER = new ObjectMapper()
			.configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
			.configure(JsonParser.Feature.ALLOW_COMMENTS, true);

	/** loadGroups method reads the groups from the json file, creating it if missing or empty. */
	public UserGroups loadGroups() throws SessionGroupOperationException {

		UserGroups userGroups = new UserGroups();
		try {
			// A zero-length file would not parse, so it is seeded with an empty UserGroups that
			// carries the current version.
			if (jsonFile.exists() && jsonFile.length() == 0) {
				writeGroups(userGroups);
			}

			else if (!jsonFile.exists()) {
				jsonFile.createNewFile();
				writeGroups(userGroups);
			}
			// MAPPER is static, so locking on it orders reads and writes across all JsonOperations
			// instances in the JVM.
			synchronized (MAPPER) {
				userGroups = MAPPER.readValue(jsonFile, UserGroups.class);
			}
		} catch (JsonParseException e) {
			// These catches come before IOException because both Jackson exceptions extend it.
			// Only the localized message is kept, not the cause.
			throw new SessionGroupOperationException(MsgKey.GUI_UNABLE_TO_FETCH.localize());
		} catch (JsonMappingException e) {
			throw new SessionGroupOperationException(MsgKey.GUI_UNABLE_TO_FETCH.localize());
		} catch (IOException e) {
			throw new SessionGroupOperationException(MsgKey.GUI_DATA__MISSING.localize());
		}

		return userGroups;
	}

	/** writeGroups method will write the groups to the json file. */
	public void writeGroups(UserGroups userGroups) throws SessionGroupOperationException {
		try {
			synchronized (MAPPER) {
				MAPPER.writeValue(jsonFile, userGroups);
			}
		} catch (JsonGenerationException e) {
			throw new SessionGroupOperationException(MsgKey.GUI_UNABLE_TO_FETCH.localize());
		} catch (JsonMappingException e) {
			throw new SessionGroupOperationException(MsgKey.GUI_UNABLE_TO_FETCH.localize());
		} catch (IOException e) {
			throw new SessionGroupOperationException(MsgKey.GUI_DATA__MISSING.localize());
		}
	}

	/**
	 * Returns false when the file is missing or read-only.
	 */
	public boolean isJsonWritable() {
		return jsonFile.canWrite();
	}
}
