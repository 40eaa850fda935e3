/*
 * Maps group names to Group objects; the field is protected so GroupOperations in this package
 * edits the map directly.
 */
package com.soltevo.transition.gui.util.sessiongroup;

import java.util.HashMap;
import java.util.Map;

public class UserGroups {

	protected Map<String, Group> userGroup = new HashMap<String, Group>();

	public Map<String, Group> getUserGroup() {
		return userGroup;
	}

	public void setUserGroup(final Map<String, Group> userGroup) {
		this.userGroup = userGroup;
	}

}
