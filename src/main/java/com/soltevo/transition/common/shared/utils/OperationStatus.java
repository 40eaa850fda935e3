/*
 * Lists operation statuses with their display strings and resolves a string back to a status,
 * ignoring case.
 */
package com.soltevo.transition.common.shared.utils;

public enum OperationStatus {
    
	EMPTY(""), UNKNOWN("Unknown"), INITIATED("Initiated"), PRE_EXISTING("Pre-Existing"), RUNNING("Running"), SUCCESSFUL("Successful"),
    SUCCESSFUL_WITH_WARNINGS("Successful (With warnings)"), FAILED("Failed"), TIMED_OUT("Timed Out");
	
	private String operationStatus;

    private OperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
    }

    public String getValue() {
        return operationStatus;
    }
	    
	/**
	 * Uses equalsIgnoreCase, so "running" and "RUNNING" both give RUNNING. An empty string gives
	 * EMPTY. A null or unmatched value gives null, since equalsIgnoreCase returns false for null.
	 */
	public static OperationStatus getEnum(String value) {
		OperationStatus operationStatus = null;
        for (OperationStatus statusEnum : OperationStatus.values()) {
            if (statusEnum.getValue().equalsIgnoreCase(value)) {
            	operationStatus = statusEnum;
            	break;
            }
        }
		return operationStatus;
	}
	    
}
