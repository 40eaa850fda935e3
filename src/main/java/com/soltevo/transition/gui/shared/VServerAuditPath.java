/*
 * Holds one vserver audit path, a text description of it, and a flag saying whether its audit
 * configuration is to be transitioned. The three fields are set and read independently with no
 * checks.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

public class VServerAuditPath implements Serializable{
	
	private static final long serialVersionUID = -170458108532202312L;
	/**
	 * Defaults to false until set, so a new instance is not marked for transition.
	 */
	private boolean auditConfigToBeTransitioned;
	private String auditPath;
	private String auditPathDescription;

	public boolean isAuditConfigToBeTransitioned() {
		return auditConfigToBeTransitioned;
	}

	public void setAuditConfigToBeTransitioned(boolean auditConfigToBeTransitioned) {
		this.auditConfigToBeTransitioned = auditConfigToBeTransitioned;
	}

	public String getAuditPath() {
		return auditPath;
	}

	public void setAuditPath(String auditPath) {
		this.auditPath = auditPath;
	}

	public String getAuditPathDescription() {
		return auditPathDescription;
	}

	public void setAuditPathDescription(String auditPathDescription) {
		this.auditPathDescription = auditPathDescription;
	}
	


}
