package com.soltevo.transition.common.util;

import org.apache.commons.lang.StringUtils;

/**
 * Validation of project and project group names. A project name follows the rules of a session
 * name; a group name follows the same rules with its own messages.
 */
public final class CommonValidationUtils {

	private CommonValidationUtils() {
	}

	/**
	 * Validate project name.
	 * 
	 * @param projectName
	 *            the project name
	 * @param error
	 *            receives the message when the name is not valid
	 * @return true, if valid
	 */
	public static boolean validateProjectName(String projectName, StringBuffer error) {
		// A project name gets exactly the checks and messages of a session name, so changing the
		// session rules changes these too.
		return ValidationUtils.validateSessionName(projectName, error);
	}

	/**
	 * Validate project group name: not blank, no spaces, at most
	 * {@link ValidationUtils#SESSION_NAME_MAX_LENGTH} characters, no invalid characters and no
	 * reserved word.
	 * 
	 * @param groupName
	 *            the project group name
	 * @param error
	 *            receives the message when the name is not valid
	 * @return true, if valid
	 */
	public static boolean validateProjectGroupName(String groupName, StringBuffer error) {
		// Blank, any space, or more than the limit all give the same generic message. Only the
		// first failing check appends a message, because each returns at once.
		if (StringUtils.isBlank(groupName) || groupName.contains(" ")
				|| groupName.length() > ValidationUtils.SESSION_NAME_MAX_LENGTH) {
			error.append(MsgKey.INVALID_GROUPNAME_GENERIC.localize(groupName, ValidationUtils.SESSION_NAME_MAX_LENGTH));
			return false;
		}
		if (!ValidationUtils.validateCoordinatorObjectNameAgainstInvalidChars(groupName)) {
			error.append(MsgKey.INVALID_GROUPNAME_INVALID_CHARACTER.localize(groupName,
					ValidationUtils.getInvalidCharecters()));
			return false;
		}
		if (!ValidationUtils.validateCoordinatorObjectNameAgainstReserveWords(groupName)) {
			// The name fills both placeholders of the reserved-word message.
			error.append(MsgKey.INVALID_GROUPNAME_INVALID_RESERVE_WORD.localize(groupName, groupName));
			return false;
		}
		return true;
	}
}
