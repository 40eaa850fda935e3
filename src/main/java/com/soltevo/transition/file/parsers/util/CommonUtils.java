package com.soltevo.transition.file.parsers.util;

import com.soltevo.ontap.api.namemapping.UnixGroupInfo;
import com.soltevo.ontap.api.net.HostsInfo;
import com.soltevo.transition.file.parsers.groups.GroupAttributes;
import com.soltevo.transition.file.parsers.hosts.HostAttributes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Validation helpers shared by the 7-Mode configuration file parsers and by the operations that
 * compare the parsed entries with the configuration on the cluster.
 */
public final class CommonUtils {

	/** One label of a host name: letters, digits and hyphens, not starting or ending with a hyphen. */
	private static final Pattern HOST_NAME_LABEL = Pattern.compile("[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?");

	/** One label of a name in /etc/hosts, where underscores are also accepted. */
	private static final Pattern ETC_HOST_NAME_LABEL = Pattern.compile("[A-Za-z0-9_]([A-Za-z0-9_-]{0,61}[A-Za-z0-9_])?");

	/** Unix user and group names: no leading hyphen, no colon, comma or white space. */
	private static final Pattern UNIX_NAME = Pattern.compile("[A-Za-z0-9_.][A-Za-z0-9_.-]*[$]?");

	/**
	 * The length limit covers the whole name, including a trailing dot. The label patterns cap
	 * each label at 63 characters: 1 + 61 + 1.
	 */
	private static final int MAX_HOST_NAME_LENGTH = 255;
	private static final int MAX_UNIX_NAME_LENGTH = 64;

	private CommonUtils() {
	}

	/**
	 * @param hostName host name or fully qualified domain name, optionally ending with a dot
	 * @return true if every dot-separated label is a valid host name label
	 */
	public static boolean isValidHostName(String hostName) {
		return isValidName(hostName, HOST_NAME_LABEL);
	}

	/**
	 * @param hostName host name or alias of an /etc/hosts entry
	 * @return true if the name is valid for an /etc/hosts entry
	 */
	public static boolean isValidEtcHostName(String hostName) {
		return isValidName(hostName, ETC_HOST_NAME_LABEL);
	}

	/**
	 * @param domainName domain name
	 * @return true if the domain name is valid
	 */
	public static boolean isValidDomainName(String domainName) {
		return isValidName(domainName, HOST_NAME_LABEL);
	}

	private static boolean isValidName(String name, Pattern labelPattern) {
		// Length is checked before the trailing dot is stripped, so a 255-character name ending in
		// a dot still passes this test.
		if (StringUtils.isEmpty(name) || name.length() > MAX_HOST_NAME_LENGTH) {
			return false;
		}
		// Only one trailing dot is stripped. "a." is checked as "a", while "a.." leaves "a.",
		// whose empty last label fails.
		String nameToCheck = name.endsWith(".") ? name.substring(0, name.length() - 1) : name;
		if (nameToCheck.isEmpty()) {
			return false;
		}
		// Limit -1 keeps trailing empty strings, so "a..b" and "a." yield an empty label that
		// fails the pattern. The default split would drop them.
		for (String label : nameToCheck.split("\\.", -1)) {
			if (!labelPattern.matcher(label).matches()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @param id user id, group id or other numeric value
	 * @return true if the value is a non-negative integer
	 */
	public static boolean isValidId(String id) {
		// commons-lang 2 isNumeric returns true for "", hence the empty check. Signs fail, so "-1"
		// and "+1" are rejected.
		if (StringUtils.isEmpty(id) || !StringUtils.isNumeric(id)) {
			return false;
		}
		try {
			// Parsing as long bounds the value at Integer.MAX_VALUE: 2147483647 passes, 2147483648
			// fails. A value too long for a long throws and gives false.
			return Long.parseLong(id) <= Integer.MAX_VALUE;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * @param userName unix user name
	 * @return true if the user name is valid
	 */
	public static boolean isValidUserName(String userName) {
		return isValidUnixName(userName);
	}

	/**
	 * @param groupName unix group name
	 * @return true if the group name is valid
	 */
	public static boolean isValidGroupName(String groupName) {
		return isValidUnixName(groupName);
	}

	private static boolean isValidUnixName(String name) {
		// At most 64 characters. The first character may not be a hyphen, and one trailing "$" is
		// allowed, as in "host$". "$" alone fails.
		return !StringUtils.isEmpty(name) && name.length() <= MAX_UNIX_NAME_LENGTH
				&& UNIX_NAME.matcher(name).matches();
	}

	/**
	 * @param fileContents contents of a configuration file
	 * @return true if the contents hold at least one line that is neither blank nor a comment
	 */
	public static boolean areEntriesAvailable(String fileContents) {
		// Null or blank contents give false without reading.
		if (StringUtils.isBlank(fileContents)) {
			return false;
		}
		try (BufferedReader reader = new BufferedReader(new StringReader(fileContents))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Text after "#" is dropped: "  # note" counts as empty, while "a # b" is an
				// entry.
				int commentIndex = line.indexOf('#');
				String entry = commentIndex >= 0 ? line.substring(0, commentIndex) : line;
				if (!StringUtils.isBlank(entry)) {
					return true;
				}
			}
		} catch (IOException e) {
			// Reading from a string does not fail
		}
		return false;
	}

	/**
	 * Compares the order of the services of two name service databases.
	 *
	 * @param firstServices services of the first database in file order, null if not configured
	 * @param secondServices services of the second database in file order, null if not configured
	 * @return true if either database is not configured or both list the same services in the same
	 *         order
	 */
	public static boolean compareOrder(List<String> firstServices, List<String> secondServices) {
		// A database missing on either side counts as matching. Order matters: [files, nis]
		// against [nis, files] gives false.
		if (firstServices == null || secondServices == null) {
			return true;
		}
		return firstServices.equals(secondServices);
	}

	/**
	 * @param existingGroups unix groups existing on the cluster
	 * @param groupInfo group entry of the 7-Mode group file
	 * @return false if a cluster group has the same name or the same id as the entry
	 */
	public static boolean validateGroupData(List<UnixGroupInfo> existingGroups, GroupAttributes groupInfo) {
		// Null input counts as no conflict.
		if (existingGroups == null || groupInfo == null) {
			return true;
		}
		for (UnixGroupInfo existingGroup : existingGroups) {
			// A match on name or on id is a conflict. A null cluster id skips only the id test,
			// e.g. same id 100 with different names still conflicts.
			if (StringUtils.equals(existingGroup.getGroupName(), groupInfo.getGroupName())
					|| (existingGroup.getGroupId() != null
							&& existingGroup.getGroupId().longValue() == groupInfo.getGuid())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @param existingHosts host entries existing on the cluster
	 * @param hostInfo host entry of the 7-Mode hosts file
	 * @return false if a cluster host entry has the same IP address as the entry
	 */
	public static boolean validateHostData(List<HostsInfo> existingHosts, HostAttributes hostInfo) {
		if (existingHosts == null || hostInfo == null) {
			return true;
		}
		for (HostsInfo existingHost : existingHosts) {
			// Only the IP address is compared, so the same name on another address is not a
			// conflict. Two null addresses count as equal.
			if (StringUtils.equals(existingHost.getHostIpAddress(), hostInfo.getIpAddress())) {
				return false;
			}
		}
		return true;
	}
}
