package com.soltevo.transition.gui.util.sessiongroup;

import com.soltevo.transition.common.VersionProperties;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This class is used to capture the Group name, In UserGroup we are storing the
 * group name and its corresponding group
 */
public class UserGroups {
	/**
	 * Read once per class load; every new instance, including an empty file written by loadGroups,
	 * is stamped with the running version.
	 */
	private final static String VERSION = VersionProperties.getVersionNumber();
	private String version;
	/**
	 * Insertion-ordered so groups keep their order when the file is rewritten; GroupOperations
	 * uses this field directly.
	 */
	protected Map<String, Group> userGroup = new LinkedHashMap<String, Group>();

	public UserGroups() {
		version = VERSION;
	}

	public Map<String, Group> getUserGroup() {
		return userGroup;
	}

	/**
	 * Takes a LinkedHashMap, so a map set here also keeps insertion order.
	 */
	public void setUserGroup(LinkedHashMap<String, Group> userGroup) {
		this.userGroup = userGroup;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
