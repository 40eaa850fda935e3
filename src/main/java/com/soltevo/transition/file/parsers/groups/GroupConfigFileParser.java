package com.soltevo.transition.file.parsers.groups;

import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.file.parsers.util.CommonUtils;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parses the group configuration file and stores the data in GroupFileData object. Provides methods to validate the
 * data.
 *
 */
public class GroupConfigFileParser implements IConfigFileParser {

	public static final Logger LOGGER = LoggerFactory.getLogger(GroupConfigFileParser.class);

	/**
	 * Replaced on every parseData call; until the first call it is null.
	 */
	private transient GroupFileData groupsData;
	private transient boolean isValidFile = true;
	private transient String errorList;
	/**
	 * Cleared at the start of each parse, so it holds only the lines rejected by the latest parse.
	 */
	private final transient Set<String> invalidEntries = new HashSet<>();

	@Override
	public GroupFileData getConfigData() {
		return groupsData;
	}

	@Override
	public Object getConfigData(Object key) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Parses the string content of the group file and fills the entries into the GroupFileData structure. Invalid
	 * entries are collected separately.
	 * 
	 * @param fileData
	 *            An object which is actually a String representing the content of the file.
	 */
	@Override
	public void parseData(Object fileData) {

		boolean isValid = true;
		StringBuffer errors = new StringBuffer();
		// isValidFile is not reset here, so once a parse fails, isValid stays false for later
		// parses on this instance.
		invalidEntries.clear();
		/* Logic to process the contents of /etc/group file */
		try {
			// A non-String argument throws ClassCastException, which the catch below turns into a
			// recorded error.
			final String fileConfigData = (String) fileData;

			/* Create and initialize the object */
			groupsData = new GroupFileData();

			BufferedReader bufferedReader = new BufferedReader(new StringReader(fileConfigData));

			String groupConfig = null;

			while ((groupConfig = bufferedReader.readLine()) != null) {
				// Blank lines and lines starting with "#" after trimming are skipped; they count
				// neither as valid nor invalid.
				if (!StringUtils.isBlank(groupConfig) && !groupConfig.trim().startsWith("#")) {
					// Limit -1 keeps trailing empty fields, so "staff:x:10:" gives four fields and
					// an empty member list.
					String[] groupInfoData = groupConfig.split("[:]", -1);

					if (isValidGroupFileEntry(groupInfoData)) {
						GroupAttributes grpAttrs = new GroupAttributes();
						grpAttrs.setGroupName(groupInfoData[0]);
						// Runs only after isValidId accepted field 2, and depends on that check to
						// keep Integer.valueOf from failing.
						grpAttrs.setGuid(Integer.valueOf(groupInfoData[2]));

						if (!StringUtils.isBlank(groupInfoData[3])) {
							// Empty members, as in "a,,b", are still added as empty strings;
							// isValidMembersList lets them pass.
							String[] membersList = groupInfoData[3].split("[,]");
							if (membersList != null && membersList.length > 0) {
								for (String memberName : membersList)
									grpAttrs.addMember(memberName);
							}
						}
						// Keyed by name; duplicates never reach here because validation rejects a
						// name already stored, so the first entry wins.
						groupsData.addGroup(grpAttrs.getGroupName(), grpAttrs);
					} else {
						invalidEntries.add(groupConfig);
					}
				}
			}

		} catch (Exception e) {
			isValid = false;
			// Replaces, not appends: after an exception only this message remains, and entries
			// parsed before it stay in groupsData.
			errors = new StringBuffer().append("Unexpected exception occurred while parsing file "
					+ ConfigFileType.ETC_GROUP.getFilePath() + ". Reason : " + e.getMessage());

			LOGGER.error(errors.toString());
		}
		if (!isValid) {
			isValidFile = false;
		}
		errorList = errors.toString();
	}

	/**
	 * Validates the given record in /etc/group. Group name is validated for uniqueness and format, the id and the
	 * members list are validated for format.
	 * 
	 * @param groupInfoData
	 * @return true if the given entry is valid, false otherwise
	 */
	private boolean isValidGroupFileEntry(String[] groupInfoData) {
		boolean isValid = false;
		// Field 1, the password, is never checked. Exactly four fields are required, and
		// duplicates are tested before format checks.
		if (groupInfoData.length == 4 && !groupsData.isDuplicate(groupInfoData[0])
				&& CommonUtils.isValidGroupName(groupInfoData[0]) && CommonUtils.isValidId(groupInfoData[2])
				&& isValidMembersList(groupInfoData[3])) {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Validates the format of the member names in given /etc/group entry. Empty names are ignored.
	 * 
	 * @param membersList
	 * @return true if the members list is valid, false otherwise
	 */
	private boolean isValidMembersList(String membersList) {
		boolean isValid = true;
		String[] members = membersList.split("[,]");
		for (String member : members) {
			// Each member must be blank or lower-case alphanumeric with hyphens, starting with a
			// letter or digit; for example "web-1" passes and "Web" fails.
			if ((member == null || "".equals(member.trim()) || member.matches("[a-z0-9][a-z0-9-]*")) == false)
				isValid = false;
		}
		return isValid;
	}

	/**
	 * @return True if the data in the given file is Valid. False if the data contains some invalid entries.
	 */
	@Override
	public boolean isValid() {
		return isValidFile;
	}

	/**
	 * @return List of errors in the file, if any.
	 */
	@Override
	public String getErrorList() {
		return errorList;
	}

	@Override
	public ConfigFileType getType() {
		return ConfigFileType.ETC_GROUP;
	}

	public Set<String> getInvalidEntries() {
		return invalidEntries;
	}

}
