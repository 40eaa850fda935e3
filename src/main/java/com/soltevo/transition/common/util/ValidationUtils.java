package com.soltevo.transition.common.util;

import com.soltevo.transition.common.constants.SessionOperationConstants;
import com.soltevo.transition.common.constants.SessionTypeConstants;
import com.soltevo.transition.common.constants.TransitionWeekDays;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * The Class ValidationUtils.
 */
public final class ValidationUtils {

	/**
	 * Instantiates a new validation utils.
	 */
	private ValidationUtils() {
	}

	private static final String INVALID_NAME_CHARS = "!@#$%^&*()-+=~`'\";:,<>./?\\|[]{} ";

	private static final String[] INVALID_NAMES = { "default", "back", "help", "exit", "CON", "PRN", "AUX", "CLOCK$",
			"NUL", "COM1", "COM2", "COM3", "COM4", "COM5", "COM6", "COM7", "COM8", "COM9", "LPT1", "LPT2", "LPT3",
			"LPT4", "LPT5", "LPT6", "LPT7", "LPT8", "LPT9" };

	/** The Constant SESSION_NAME_MAX_LENGTH. */
	public static final int SESSION_NAME_MAX_LENGTH = 40;

	/** The Constant SCHEDULE_NAME_MAX_LENGTH. */
	public static final int SCHEDULE_NAME_MAX_LENGTH = 40;

	/** The Constant SCHEDULE_WEEKDAY_RANGE_REGEX. */
	public static final String SCHEDULE_WEEKDAY_RANGE_REGEX = "[0-6][-][0-6]";

	/** The Constant SCHEDULE_WEEKDAY_REGEX. */
	public static final String SCHEDULE_WEEKDAY_REGEX = "[0-6]";

	/** The Constant SCHEDULE_TIME_FORMAT_REGEX. */
	public static final String SCHEDULE_TIME_FORMAT_REGEX = "([\\d]{1,3})[:](0|00|30)";

	/**
	 * Validate session name.
	 * 
	 * @param sessionName
	 *            the session name
	 * @param error
	 *            the error
	 * @return true, if successful
	 */
	public static boolean validateSessionName(String sessionName, StringBuffer error) {
		boolean checkPassed = true;
		// A blank name or one with a space goes straight to the generic message, which also states
		// the length limit. The length is checked only after this test passes.
		if (StringUtils.isBlank(sessionName) || sessionName.contains(" ")) {
			checkPassed = false;
		}
		if (checkPassed) {
			if (sessionName.length() > SESSION_NAME_MAX_LENGTH) {
				checkPassed = false;
			}
		}
		if (checkPassed) {
			// Validate against invalid characters
			if (!validateCoordinatorObjectNameAgainstInvalidChars(sessionName)) {
				error.append(MsgKey.INVALID_SESSIONNAME_INVALID_CHARACTER.localize(sessionName, getInvalidCharecters()));
				checkPassed = false;
			} else {
				// Reserved words are checked only once the characters pass, so the caller gets at
				// most one message per call.
				if (!validateCoordinatorObjectNameAgainstReserveWords(sessionName)) {
					checkPassed = false;
					error.append(MsgKey.INVALID_SESSIONNAME_INVALID_RESERVE_WORD.localize(sessionName, sessionName));
				}
			}
		} else {
			// This one generic message covers blank names, names with spaces and names over 40
			// characters.
			error.append(MsgKey.INVALID_SESSIONNAME_GENERIC.localize((sessionName), SESSION_NAME_MAX_LENGTH));
		}
		return checkPassed;
	}

	/**
	 * Validate schedule name.
	 * 
	 * @param scheduleName
	 *            the schedule name
	 * @param error
	 *            the error
	 * @return true, if successful
	 */
	public static boolean validateScheduleName(String scheduleName, StringBuffer error) {
		boolean checkPassed = true;
		// Schedule names get the length and character checks but, unlike session names, no
		// reserved word check.
		if (StringUtils.isBlank(scheduleName) || scheduleName.length() > SCHEDULE_NAME_MAX_LENGTH) {
			// Format error message
			error.append(MsgKey.INVALID_SCHEDULENAME_GENERIC.localize((scheduleName), SCHEDULE_NAME_MAX_LENGTH));
			checkPassed = false;
		} else {
			// Validate against invalid characters
			if (!validateCoordinatorObjectNameAgainstInvalidChars(scheduleName)) {
				error.append(MsgKey.INVALID_SCHEDULENAME_INVALID_CHARACTER
						.localize(scheduleName, getInvalidCharecters()));
				checkPassed = false;
			}
		}
		return checkPassed;
	}

	/**
	 * Validate schedule days range.
	 * 
	 * @param weekDaysRange
	 *            the week days range
	 * @param error
	 *            the error
	 * @return true, if successful
	 */
	public static boolean validateScheduleDaysRange(String weekDaysRange, StringBuffer error) {
		boolean checkPassed = true;

		if (StringUtils.isBlank(weekDaysRange)) {
			checkPassed = false;
		} else {
			// "*" and "-1" are always valid
			if (StringUtils.equals("*", weekDaysRange) || StringUtils.equals("-1", weekDaysRange)) {
				checkPassed = true;
			} else {
				// Split to get all week days entry 0-2,4-6,0
				String[] weekDayEntries = weekDaysRange.split("[,]");
				// split never returns null. The array is empty only when the input is nothing but
				// commas, such as ",,".
				if (weekDayEntries == null || weekDayEntries.length == 0) {
					checkPassed = false;
				} else {
					for (String weekDayEntry : weekDayEntries) {
						// Each entry must be a single day 0-6 or a range "a-b" of such days. The
						// order within a range is not checked here, so "5-1" matches.
						if (!(weekDayEntry.matches(SCHEDULE_WEEKDAY_REGEX) || weekDayEntry
								.matches(SCHEDULE_WEEKDAY_RANGE_REGEX))) {
							checkPassed = false;
							break;
						}
					}
				}
			}
		}
		if (!checkPassed) {
			// Format error message
			error.append(MsgKey.INVALID_SCHEDULE_DAYS_RANGE_GENERIC.localize((weekDaysRange)));
		}
		return checkPassed;
	}

	/**
	 * Validate schedule duplicate week days.
	 * 
	 * @param weekDaysRange
	 *            the week days range
	 * @param weekDaysList
	 *            the week days list
	 * @param error
	 *            the error
	 * @return true, if successful
	 */
	public static boolean validateScheduleDuplicateWeekDays(String weekDaysRange, List<Integer> weekDaysList,
			StringBuffer error) {

		/*
		 * Collect the short names of week days that occur more than once in
		 * the list, so they can be reported in the error message.
		 */
		List<String> duplicateWeekDays = new ArrayList<String>();
		for (TransitionWeekDays weekDay : TransitionWeekDays.values()) {
			// indexOf and lastIndexOf differ only when the ordinal occurs at least twice. For
			// example, [1, 3, 1] reports the day whose ordinal is 1, and it is reported once
			// however many times it repeats.
			if (weekDaysList.indexOf(weekDay.ordinal()) != weekDaysList.lastIndexOf(weekDay.ordinal())) {
				duplicateWeekDays.add(weekDay.getShortName());
			}

		}
		if (CollectionUtils.isNotEmpty(duplicateWeekDays)) {
			error.append(MsgKey.INVALID_SCHEDULE_WEEK_DAYS_DUPLICATE.localize(weekDaysRange,
					CommonUtil.listToString(duplicateWeekDays)));
		}
		// An empty list has no duplicates and passes.
		return CollectionUtils.isEmpty(duplicateWeekDays);
	}

	/**
	 * Validate schedule start time.
	 * 
	 * @param startTime
	 *            the start time
	 * @param error
	 *            the error
	 * @return true, if successful
	 */
	public static boolean validateScheduleStartTime(String startTime, StringBuffer error) {
		boolean checkPassed = true;
		checkPassed = StringUtils.isNotBlank(startTime);
		if (checkPassed) {
			checkPassed = startTime.matches(SCHEDULE_TIME_FORMAT_REGEX);
		}
		if (checkPassed) {
			String[] startTimeEntry = startTime.split("[:]");
			// The regex has already confirmed one to three digits, so this parse cannot throw or
			// overflow, and the hours can never be negative.
			int hours = Integer.valueOf(startTimeEntry[0]);
			// Only hours 0 through 23 are accepted, so a start time runs from "0:00" to "23:30".
			if (hours < 0 || hours > 23) {
				checkPassed = false;
			}
		}
		if (!checkPassed) {
			// Format error message
			error.append(MsgKey.INVALID_SCHEDULE_START_TIME_GENERIC.localize((startTime)));
		}
		return checkPassed;
	}

	/**
	 * Validate schedule duration.
	 * 
	 * @param duration
	 *            the duration
	 * @param error
	 *            the error
	 * @return true, if successful
	 */
	public static boolean validateScheduleDuration(String duration, StringBuffer error) {
		boolean checkPassed = true;
		checkPassed = StringUtils.isNotBlank(duration);
		if (checkPassed) {
			checkPassed = duration.matches(SCHEDULE_TIME_FORMAT_REGEX);
		}
		if (checkPassed) {
			String[] durationEntry = duration.split("[:]");
			int hours = Integer.valueOf(durationEntry[0]);
			// 167 is 7 * 24 - 1, so the longest duration is "167:30", just under one week.
			if (hours < 0 || hours > 167) {
				checkPassed = false;
			}
		}
		if (!checkPassed) {
			// Format error message
			error.append(MsgKey.INVALID_SCHEDULE_DURATION_GENERIC.localize((duration)));
		}
		return checkPassed;
	}

	/**
	 * Validate schedule update frequency.
	 * 
	 * @param updateFrequency
	 *            the update frequency
	 * @param error
	 *            the error
	 * @return true, if successful
	 */
	public static boolean validateScheduleUpdateFrequency(String updateFrequency, StringBuffer error) {
		boolean checkPassed = true;
		// A null frequency passes with no message. An empty or blank string is not null, so it
		// must match the regex and fails.
		if (updateFrequency != null) {
			checkPassed = updateFrequency.matches(SCHEDULE_TIME_FORMAT_REGEX);
		}
		if (!checkPassed) {
			// Format error message
			error.append(MsgKey.INVALID_SCHEDULE_UPDATE_INTERVAL_GENERIC.localize((updateFrequency)));
		}
		return checkPassed;
	}

	/**
	 * Checks if is valid hostname.
	 * 
	 * @param hostname
	 *            the hostname
	 * @return true, if is valid hostname
	 */
	public static boolean validateHostname(String hostname) {
		return StringUtils.isAsciiPrintable(hostname);
	}

	/**
	 * Validate session type.
	 * 
	 * @param sessionType
	 *            the session type
	 * @return true, if successful
	 */
	public static boolean validateSessionType(String sessionType) {
		return SessionTypeConstants.isValidSessionType(sessionType);
	}

	/**
	 * Validate vfiler name.
	 * 
	 * @param vfilerName
	 *            the vfiler name
	 * @return true, if is valid vfiler name
	 */
	public static boolean validateVfilerName(String vfilerName) {
		return (StringUtils.isBlank(vfilerName) ? false : true);
	}

	/**
	 * Validate storage system7Mode name.
	 * 
	 * @param storageSystemName
	 *            the storage system name
	 * @return true, if is valid storage system7Mode name
	 */
	public static boolean validateStorageSystem7ModeName(String storageSystemName) {
		return validateHostname(storageSystemName);
	}

	/**
	 * Validate Vserver name.
	 * 
	 * @param vserverName
	 *            the name of the Vserver
	 * @param msgBuffer
	 *            receives the error message, if any
	 * @return true, if is valid Vserver name
	 */
	public static boolean validateVserverName(String vserverName, StringBuffer msgBuffer) {
		boolean result = true;
		final int vserverNameLength = 47;// Vserver name length must be <= 47
		// The first character is read before any other check, so the name must be non-null and
		// non-empty.
		char start = vserverName.charAt(0);
		// Names of up to 47 characters are allowed, so 48 or more are rejected.
		if (vserverName.length() <= vserverNameLength) {
			// A Vserver name must begin with a letter or underscore
			if (!Character.isLetter(start) && start != '_') {
				msgBuffer.append(MsgKey.VSERVER_NAME_INVALID.localize(vserverName, vserverNameLength));
				result = false;
			} else {
				// Characters after the first may be letters, digits, '-', '_', '.' or the single
				// extra character tested below.
				for (int index = 1; index < vserverName.length(); index++) {
					char chindex = vserverName.charAt(index);
					if (!Character.isLetter(chindex) && !Character.isDigit(chindex)) {
						if (chindex != '-' && chindex != '_' && chindex != '.') {
							if (chindex != '\u00ff') {
								msgBuffer.append(MsgKey.VSERVER_NAME_INVALID.localize(vserverName, vserverNameLength));
								result = false;
								break;
							}
						}
					}
				}
				// This check also runs after a bad-character failure, so the same message can be
				// appended twice for one name.
				if (vserverName.indexOf("..") >= 0) {
					msgBuffer.append(MsgKey.VSERVER_NAME_INVALID.localize(vserverName, vserverNameLength));
					result = false;
				}
			}
		} else {
			msgBuffer.append(MsgKey.VSERVER_NAME_INVALID.localize(vserverName, vserverNameLength));
			result = false;
		}
		return result;
	}

	/**
	 * Validate vfiler status
	 * 
	 * @param outBound7ModeOps
	 * @param vfilerName
	 * @param sessionType
	 * @param msgBuffer
	 * @param actionBuffer
	 * @return boolean
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public static boolean validateVfilerStatus(OnTapGeneric7ModeOps outBound7ModeOps, String vfilerName,
			String sessionType, StringBuffer msgBuffer, StringBuffer actionBuffer) throws CredentialBankException,
			ZapiExecutionException {
		boolean isValid = false;
		// Status strings are compared case-sensitively, while the session type below is compared
		// ignoring case.
		String vfilerStatus = outBound7ModeOps.getVfilerStatus(vfilerName);
		if ("running".equals(vfilerStatus)) {
			isValid = true;
		} else if ("inconsistent".equals(vfilerStatus)) {
			// Either buffer may be null. Messages are then dropped, but the result is unchanged.
			if (msgBuffer != null) {
				msgBuffer.append(MsgKey.SESSION_VFILER_STATUS_MESSAGE.localize(vfilerName, vfilerStatus));
			}
			if (actionBuffer != null) {
				actionBuffer.append(MsgKey.SESSION_VFILER_INCONSISTENT_ACTION.localize());
			}

		} else if ("stopped".equals(vfilerStatus)) {
			// A stopped vfiler is invalid for standalone and primary sessions, and the caller gets
			// both a message and an action.
			if (("standalone".equalsIgnoreCase(sessionType))
					|| ("primary".equalsIgnoreCase(sessionType))) {
				if (msgBuffer != null) {
					msgBuffer.append(MsgKey.SESSION_VFILER_STATUS_MESSAGE.localize(vfilerName, vfilerStatus));
				}
				if (actionBuffer != null) {
					actionBuffer.append(MsgKey.SESSION_VFILER_STOPPED_ACTION.localize(vfilerName, vfilerName));
				}

			} else if ("secondary".equalsIgnoreCase(sessionType)) {
				// For a secondary session a stopped vfiler is still valid as long as its root
				// volume is online.
				isValid = outBound7ModeOps.isVfilerRootVolumeOnline(vfilerName);
				if (!isValid) {
					if (msgBuffer != null) {
						msgBuffer.append(MsgKey.SESSION_VFILER_VOLUME_OFFLINE_MESSAGE.localize(vfilerName));
					}
					if (actionBuffer != null) {
						actionBuffer.append(MsgKey.SESSION_VFILER_VOLUME_OFFLINE_ACTION.localize(vfilerName));
					}
				}
			}

		} else if ("DR backup".equals(vfilerStatus)) {
			if (msgBuffer != null) {
				msgBuffer.append(MsgKey.SESSION_VFILER_DR_RELATIONSHIP_MESSAGE.localize(vfilerName));
			}
		} else {
			if (msgBuffer != null) {
				msgBuffer.append(MsgKey.SESSION_VFILER_INVALID_STATE.localize(vfilerName, vfilerStatus));
			}
		}
		return isValid;
	}

	/**
	 * Validate aggr name.
	 * 
	 * @param aggrName
	 * @return isValid
	 */
	public static boolean validateAggrName(String aggrName) {
		return (StringUtils.isBlank(aggrName) ? false : true);
	}

	/**
	 * Validate clustermode storage system name.
	 * 
	 * @param storageSystemName
	 *            the cluster name
	 * @return isValid
	 */
	public static boolean validateClusterModeStorageSystemName(String storageSystemName) {
		return (StringUtils.isBlank(storageSystemName) ? false : true);
	}

	/**
	 * Validate tag.
	 * 
	 * @param tag
	 * @return isValid
	 */
	public static boolean validateTag(String tag) {
		return (StringUtils.isBlank(tag) ? false : true);
	}

	/**
	 * Validate JobID.
	 * 
	 * @param jobId
	 * @return true, if the job id is not blank
	 */
	public static boolean validateJobId(String jobId) {
		return StringUtils.isBlank(jobId) ? false : true;
	}

	/**
	 * Validate the operation name
	 * 
	 * @param operationName
	 * @return true, if it is a valid session operation
	 */

	public static boolean validateOperationName(String operationName) {
		return SessionOperationConstants.isValidSessionOperation(operationName);
	}

	/**
	 * Validate volume name for 7mode.
	 * 
	 * @param volumeName
	 *            the volume name
	 * @return true, if is valid volume name for 7mode
	 */
	public static boolean validate7ModeVolumeName(String volumeName) {
		return (StringUtils.isBlank(volumeName) ? false : true);
	}

	/**
	 * Validate volume name for clustermode.
	 * 
	 * @param volumeName
	 * @return true, if is valid volume name for cluster mode
	 */
	public static boolean validateClusterModeVolumeName(String volumeName) {
		return true;
	}

	/**
	 * Validate volume name for clustermode against the ONTAP naming rules.
	 * 
	 * @param volumeName
	 *            the volume name
	 * @param msgBuffer
	 *            receives the error message, if any
	 * @return true, if is valid volume name for cluster mode
	 */
	public static boolean validateCmodeVolumeName(String volumeName, StringBuffer msgBuffer) {
		final int volumeNameLength = 203;// Volume name length must be <= 203
		// A volume name must begin with a letter or underscore and hold only letters, digits and
		// underscores.
		if (StringUtils.isEmpty(volumeName) || volumeName.length() > volumeNameLength
				|| !volumeName.matches("[A-Za-z_][A-Za-z0-9_]*")) {
			msgBuffer.append(MsgKey.CMODE_VOLUME_NAME_INVALID.localize(volumeName, volumeNameLength));
			return false;
		}
		return true;
	}

	/**
	 * Validate lif.
	 * 
	 * @param lifName
	 *            the LIF name
	 * @return true, if is valid LIF name
	 */
	public static boolean validateLif(String lifName) {
		return (StringUtils.isBlank(lifName) ? false : true);
	}

	/**
	 * Checks if is valid IP v4 address.
	 * 
	 * @param ipv4addr
	 *            the ipv4addr
	 * @return true, if is valid IP v4 address
	 */
	public static boolean validateIPv4Address(String ipv4addr) {
		return CommonSconUtil.isValidIPV4Address(ipv4addr);
	}

	/**
	 * Checks if is valid mask.
	 * 
	 * @param netmask
	 *            the netmask
	 * @return true, if is valid mask
	 */
	public static boolean validateNetmask(String netmask) {
		return CommonSconUtil.isValidIPV4NetMask(netmask);
	}

	/**
	 * Checks if the object name is not a reserved word.
	 * 
	 * @param objName
	 *            the obj name
	 * @return true, if is valid coordinator object name
	 */
	public static boolean validateCoordinatorObjectNameAgainstReserveWords(String objName) {
		boolean checkPassed = true;

		if (checkPassed) {
			for (String invalidName : INVALID_NAMES) {
				// Matching ignores case, so "con" and "Default" are rejected too.
				if (objName.equalsIgnoreCase(invalidName)) {
					checkPassed = false;
					break;
				}
			}
		}
		return checkPassed;
	}

	/**
	 * Checks if is valid coordinator object name against invalid characters.
	 * 
	 * @param objName
	 *            the obj name
	 * @return true, if successful
	 */
	public static boolean validateCoordinatorObjectNameAgainstInvalidChars(String objName) {
		boolean checkPassed = true;
		// The set includes a space, so any name containing a space fails here.
		for (char invalidCharacter : INVALID_NAME_CHARS.toCharArray()) {
			if (objName.indexOf(invalidCharacter) != -1) {
				checkPassed = false;
				break;
			}
		}
		return checkPassed;
	}

	/**
	 * Gets the invalid charecters.
	 * 
	 * @return the invalid charecters
	 */
	public static String getInvalidCharecters() {
		return INVALID_NAME_CHARS;
	}

	/**
	 * Gets the printable invalid charecter.
	 * 
	 * @return the invalid charecters
	 */
	public static String getPrintableInValidCharacters() {
		// Doubling '%' lets the list be passed through a format string without being read as a
		// conversion.
		return INVALID_NAME_CHARS.replaceAll("%", "%%");
	}

	/**
	 * Gets the invalid names.
	 * 
	 * @return the invalid names
	 */
	public static String getInvalidNames() {
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < INVALID_NAMES.length; i++) {
			if (0 != i) {
				stringBuffer.append(", ");
			}
			// Each name is quoted and the names are joined with ", ", for example 'default',
			// 'back', ...
			stringBuffer.append("'" + INVALID_NAMES[i] + "'");
		}
		return stringBuffer.toString();
	}

	/**
	 * Gets the invalid chars and names.
	 * 
	 * @return the invalid chars and names
	 */
	public static String getInvalidCharsAndNames() {
		return "Invalid Characters: " + getInvalidCharecters() + " Invalid Names: " + getInvalidNames(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Escapes '%' characters so the string can be used in a format string.
	 * 
	 * @param data
	 * @return the escaped string
	 */
	public static String getPrintableString(String data) {
		// Doubling '%' stops format calls from treating the data as conversions, so "50%" becomes
		// "50%%".
		return data.replaceAll("%", "%%");
	}

	/**
	 * Returns true when session is in completed state.
	 * 
	 * @param state
	 * @return true, if the state is COMPLETED
	 */

	public static boolean isSessionComplete(TransitionSessionState state) {
		boolean isSessionComplete = false;
		// Calling equals on the constant makes a null state return false instead of throwing.
		if (TransitionSessionState.COMPLETED.equals(state)) {
			isSessionComplete = true;
		}
		return isSessionComplete;
	}

	/**
	 * Returns true when session is in Precutover state.
	 * 
	 * @param state
	 * @return true, if the state is PRECUTOVER
	 */

	public static boolean isSessionPrecutover(TransitionSessionState state) {
		boolean isPrecutover = false;
		if (TransitionSessionState.PRECUTOVER.equals(state)) {
			isPrecutover = true;
		}
		return isPrecutover;
	}
	
	
}
