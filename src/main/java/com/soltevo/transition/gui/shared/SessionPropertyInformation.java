/*
 * Bundles a session's list of mount policy entries with a description string, as a serializable
 * value with plain accessors; both fields are null until set, and the setter keeps the caller's
 * list reference.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.List;

public class SessionPropertyInformation implements Serializable {

	private static final long serialVersionUID = 8953435956196417982L;
	private List<MountPolicyInformation> mountPolicyInformation;
	private String description;

	public List<MountPolicyInformation> getMountPolicyInformation() {
		return mountPolicyInformation;
	}

	public void setMountPolicyInformation(List<MountPolicyInformation> mountPolicyInformation) {
		this.mountPolicyInformation = mountPolicyInformation;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
