/*
 * Serializable holder that pairs a list of mount policy entries with a description string. Both
 * start null and are read and written only through its accessors.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.List;

public class SessionPropertyInformation implements Serializable {

	private static final long serialVersionUID = 8953435956196417982L;

	private List<MountPolicyInformation> mountPolicyInformation=null;
	private String description=null;
	public List<MountPolicyInformation> getMountPolicyInformation() {
		return mountPolicyInformation;
	}
	/**
	 * Stores the caller's list reference as given, so later changes to that list show through this
	 * object.
	 */
	public void setMountPolicyInformation(
			final List<MountPolicyInformation> mountPolicyInformation) {
		this.mountPolicyInformation = mountPolicyInformation;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(final String description) {
		this.description = description;
	}
	

		
}
