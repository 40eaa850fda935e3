/*
 * Pairs a numeric id with a fixed English message for each controller, cluster and host check that
 * can fail. Callers get both through getId and getMessage. The ids run from 1001 upward.
 */
package com.soltevo.transition.gui.shared;

public enum AntonovErrorConstants {
	
	INAPPROPRIATE_CONTROLLER(1001, "Controller does not match the snapmirror relation, please add again"),
	DUPLICATE_CONTROLLER(1002, "Controller is already added"),
	DUPLICATE_CLUSTER(1003, "Cluster is already added"),
	INAPPROPRIATE_CLUSTER(1004, "Cluster cannot be specified for snapmirror relation"),
	INAPPROPRIATE_SECONDAY_CONTROLLER_ADDED(1005, "Controller added succesfully, but it does not match the snapmirror relation. Please add again"),
	INAPPROPRIATE_HOST_ADDED(1005, "Host added succesfully, but it does not match required host for session. Please add again"),
	INVALID_HOSTNAME(1006, "Hostname is not valid"),
	INAPPROPRIATE_HOST(1007, "Host does not match required host for session. Please add again");
	
	private final int id;
	private final String message;
	
	AntonovErrorConstants(int id, String message) {
		this.id = id;
		this.message = message;
	}

	public int getId() {
		return id;
	}

	public String getMessage() {
		return message;
	}
}
